/*
 * Builds a UserStoreLocal around a UserStoreDb taken from an injected provider. get() resolves the
 * provider and passes the result to newInstance, which callers can also use directly when they
 * already hold a UserStoreDb.
 */
package com.calvelio.oneclick.core.datasource.user.local;

import com.calvelio.oneclick.core.database.user.UserStoreDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStoreLocal_Factory implements Factory<UserStoreLocal> {
  private final Provider<UserStoreDb> userStoreDbProvider;

  public UserStoreLocal_Factory(Provider<UserStoreDb> userStoreDbProvider) {
    this.userStoreDbProvider = userStoreDbProvider;
  }

  @Override
  public UserStoreLocal get() {
    // Every call constructs a new UserStoreLocal; whether the UserStoreDb inside is shared depends
    // only on how its provider is scoped.
    return newInstance(userStoreDbProvider.get());
  }

  public static UserStoreLocal_Factory create(Provider<UserStoreDb> userStoreDbProvider) {
    return new UserStoreLocal_Factory(userStoreDbProvider);
  }

  public static UserStoreLocal newInstance(UserStoreDb userStoreDb) {
    return new UserStoreLocal(userStoreDb);
  }
}
