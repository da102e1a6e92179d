/*
 * Severity levels a displayed message can take: error, warning or info.
 */
package com.calvelio.oneclick.commons.ui.compose

enum class MessageType {
    Error, Warning, Info
}
