package com.calvelio.oneclick.receiptupload;

/**
 * Contract for injecting dependencies into an existing ReceiptUploadApplication instance.
 */
public interface ReceiptUploadApplication_GeneratedInjector {
  void injectReceiptUploadApplication(ReceiptUploadApplication receiptUploadApplication);
}
