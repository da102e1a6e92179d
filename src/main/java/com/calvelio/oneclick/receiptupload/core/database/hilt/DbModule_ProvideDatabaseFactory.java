/*
 * Supplies the OneClickDatabase by passing an application Context to DbModule.provideDatabase.
 * Each get() call asks the Context provider again and calls the module again. This class keeps no
 * database, so any reuse must come from the module or the graph.
 */
package com.calvelio.oneclick.receiptupload.core.database.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideDatabaseFactory implements Factory<OneClickDatabase> {
  private final Provider<Context> applicationContextProvider;

  public DbModule_ProvideDatabaseFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OneClickDatabase get() {
    return provideDatabase(applicationContextProvider.get());
  }

  public static DbModule_ProvideDatabaseFactory create(
      Provider<Context> applicationContextProvider) {
    return new DbModule_ProvideDatabaseFactory(applicationContextProvider);
  }

  public static OneClickDatabase provideDatabase(Context applicationContext) {
    // If the module returns null, this throws instead of passing null on to consumers.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideDatabase(applicationContext));
  }
}
