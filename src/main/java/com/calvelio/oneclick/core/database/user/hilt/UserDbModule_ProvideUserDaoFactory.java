/*
 * Builds a UserDao on demand: get() asks the provider for the OneClickDatabase and passes it
 * through UserDbModule's provideUserDao, rejecting a null result.
 */
package com.calvelio.oneclick.core.database.user.hilt;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.database.user.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDbModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<OneClickDatabase> dbProvider;

  public UserDbModule_ProvideUserDaoFactory(Provider<OneClickDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(dbProvider.get());
  }

  public static UserDbModule_ProvideUserDaoFactory create(Provider<OneClickDatabase> dbProvider) {
    return new UserDbModule_ProvideUserDaoFactory(dbProvider);
  }

  /**
   * Throws instead of returning null if the module method yields null, so callers of this path
   * never receive a null UserDao.
   */
  public static UserDao provideUserDao(OneClickDatabase db) {
    return Preconditions.checkNotNullFromProvides(UserDbModule.INSTANCE.provideUserDao(db));
  }
}
