/*
 * Contract for injecting dependencies into an existing MainActivity instance.
 */
package com.calvelio.oneclick.receiptupload;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
