/*
 * Builds CreatePreviewWorker objects by joining the run-time Context and WorkerParameters with an
 * AocAuthenticationManager taken from an injected Provider. get resolves the provider and calls
 * newInstance, while create and newInstance are static entry points for building the factory or
 * the worker directly.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import javax.inject.Provider;

/**
 * Creates {@link CreatePreviewWorker} instances.
 */
public final class CreatePreviewWorker_Factory {
  private final Provider<AocAuthenticationManager> authManagerProvider;

  public CreatePreviewWorker_Factory(Provider<AocAuthenticationManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  public CreatePreviewWorker get(Context context, WorkerParameters params) {
    // The manager is fetched on every call, so whether workers share one instance depends on how
    // that binding is scoped.
    return newInstance(context, params, authManagerProvider.get());
  }

  public static CreatePreviewWorker_Factory create(
      Provider<AocAuthenticationManager> authManagerProvider) {
    return new CreatePreviewWorker_Factory(authManagerProvider);
  }

  public static CreatePreviewWorker newInstance(Context context, WorkerParameters params,
      AocAuthenticationManager authManager) {
    return new CreatePreviewWorker(context, params, authManager);
  }
}
