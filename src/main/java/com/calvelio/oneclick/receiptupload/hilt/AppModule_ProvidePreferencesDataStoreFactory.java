/*
 * Supplies the preferences DataStore by resolving the application Context and passing it to
 * AppModule.INSTANCE.providePreferencesDataStore.
 */
package com.calvelio.oneclick.receiptupload.hilt;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesDataStoreFactory implements Factory<DataStore<Preferences>> {
    private final Provider<Context> applicationContextProvider;

    public AppModule_ProvidePreferencesDataStoreFactory(
            Provider<Context> applicationContextProvider) {
        this.applicationContextProvider = applicationContextProvider;
    }

    @Override
    public DataStore<Preferences> get() {
        // This class keeps no instance, so each get asks the module again; whether callers share
        // one DataStore rests on the binding's scope and on the module method.
        return providePreferencesDataStore(this.applicationContextProvider.get());
    }

    public static AppModule_ProvidePreferencesDataStoreFactory create(
            Provider<Context> provider) {
        return new AppModule_ProvidePreferencesDataStoreFactory(provider);
    }

    public static DataStore<Preferences> providePreferencesDataStore(Context context) {
        // A null result fails here with NullPointerException.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePreferencesDataStore(context));
    }
}
