/*
 * Declares the one method through which a RedirectUriReceiverActivity receives its injected
 * fields.
 */
package com.calvelio.oneclick.receiptupload.auth;

public interface RedirectUriReceiverActivity_GeneratedInjector {
  void injectRedirectUriReceiverActivity(RedirectUriReceiverActivity redirectUriReceiverActivity);
}
