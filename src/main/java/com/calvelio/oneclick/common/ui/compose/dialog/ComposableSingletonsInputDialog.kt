/*
 * Keeps one fixed set of sample arguments for InputDialogView in an object, so the same content is
 * reused.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composable

import com.calvelio.oneclick.common.ui.R

/**
 * Every action here, including both buttons and onClose, is an empty lambda, so clicking anything
 * in this sample has no effect.
 */
object ComposableSingletonsInputDialog {
  // Sample content for previewing the input dialog
  internal val lambda1: @Composable () -> Unit = {
      InputDialogView(
          initialInput = "xxx.pdf",
          title = "Beleg umbenennen",
          placeholder = "Beleg umbenennen",
          positiveButton = InputDialogButton(R.string.global_ok) { },
          negativeButton = DialogButton(R.string.global_cancel) { },
          onClose = { }
          )
  }
}
