/*
 * Pairs a string resource ID with a click action for dialog buttons. Subclasses preset the
 * standard labels.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import com.calvelio.oneclick.common.ui.R

open class DialogButton(
  val textId: Int,
  val action: Function0<Unit>
) {
  /**
   * OK and Cancel are single shared instances with no-op actions. Use them only where the click
   * needs no handling.
   */
  companion object {
    val OK: OK = OK()

    val Cancel: Cancel = Cancel()
  }
  
  /**
   * Each preset subclass defaults to a no-op action unless a callback is passed in.
   */
  class OK(onOk: Function0<Unit> = {}) : DialogButton(R.string.global_ok, onOk) {}
  
  class Cancel(onCancel: Function0<Unit> = {}) : DialogButton(R.string.global_cancel, onCancel) {}
  
  class Yes(onYes: Function0<Unit> = {}) : DialogButton(R.string.global_yes, onYes) {}
  
  class No(onNo: Function0<Unit> = {}) : DialogButton(R.string.global_no, onNo) {}
  
}
