/*
 * Lists the kinds of dialog message; each one maps to an icon, a tint and a title string.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

enum class MessageType {
    Error,
    Warning,
    Info,
    Question,
}
