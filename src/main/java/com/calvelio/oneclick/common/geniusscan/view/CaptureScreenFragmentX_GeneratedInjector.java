/*
 * Declares the single call that fills the injected members of a CaptureScreenFragmentX.
 */
package com.calvelio.oneclick.common.geniusscan.view;

public interface CaptureScreenFragmentX_GeneratedInjector {
  void injectCaptureScreenFragmentX(CaptureScreenFragmentX captureScreenFragmentX);
}
