package com.calvelio.oneclick.receiptupload;

/**
 * Empty class with no members; only its name and package carry information.
 */
public final class ReceiptUploadApplication_ComponentTreeDeps {
}
