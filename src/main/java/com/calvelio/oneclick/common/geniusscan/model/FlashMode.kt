/*
 * Enumerates the flash settings a capture can use: automatic, always on or off.
 */
package com.calvelio.oneclick.common.geniusscan.model

enum class FlashMode {
    Auto,
    On,
    Off;
}
