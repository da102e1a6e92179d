package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composable

import com.calvelio.oneclick.common.ui.R

/**
 * These are fixed German sample values, and the ok and cancel actions are empty, so pressing them
 * does nothing.
 */
object ComposableSingletonsInputDialog {
  // Sample content for previewing the input dialog
  internal val lambda1: @Composable () -> Unit = {
      InputDialogView(
          initValues = "xxx.pdf",
          dialogTitle = "Beleg umbenennen",
          hint = "Beleg umbenennen",
          ok = InputDialogButton(R.string.global_ok) { },
          cancel = DialogButton(R.string.global_cancel) { },
          onDismiss = { }
          )
  }
}
