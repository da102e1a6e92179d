/*
 * Pairs an integer text id with an action that takes a string.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

/**
 * Both properties are read-only and fixed at construction.
 */
class InputDialogButton(
    val textId: Int,
    val action: (text: String) -> Unit,
)
