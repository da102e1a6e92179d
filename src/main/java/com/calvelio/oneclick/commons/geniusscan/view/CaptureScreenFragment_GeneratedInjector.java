/*
 * Declares the one hook that injects a CaptureScreenFragment's dependencies.
 */
package com.calvelio.oneclick.commons.geniusscan.view;

public interface CaptureScreenFragment_GeneratedInjector {
  void injectCaptureScreenFragment(CaptureScreenFragment captureScreenFragment);
}
