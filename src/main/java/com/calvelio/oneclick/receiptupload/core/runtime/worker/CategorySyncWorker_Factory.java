/*
 * Builds CategorySyncWorker instances by combining the context and worker parameters supplied at
 * run time with an authentication manager taken from its provider.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import javax.inject.Provider;

public final class CategorySyncWorker_Factory {
  private final Provider<AocAuthenticationManager> authManagerProvider;

  public CategorySyncWorker_Factory(Provider<AocAuthenticationManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * The manager is fetched from the provider on each call, not once when the factory is built, so
   * each worker gets whatever the provider returns at that moment.
   */
  public CategorySyncWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, authManagerProvider.get());
  }

  public static CategorySyncWorker_Factory create(
      Provider<AocAuthenticationManager> authManagerProvider) {
    return new CategorySyncWorker_Factory(authManagerProvider);
  }

  /**
   * Direct path for callers that already hold a manager and need no provider lookup.
   */
  public static CategorySyncWorker newInstance(Context appContext, WorkerParameters workerParams,
      AocAuthenticationManager authManager) {
    return new CategorySyncWorker(appContext, workerParams, authManager);
  }
}
