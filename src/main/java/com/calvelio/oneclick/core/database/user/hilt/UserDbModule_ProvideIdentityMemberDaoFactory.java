/*
 * Supplies IdentityMemberDao instances by pulling a OneClickDatabase from the injected provider
 * and handing it to the provideIdentityMemberDao method on UserDbModule's INSTANCE. get() does no
 * work until it is called. The static helper lets a caller that already holds a database skip the
 * provider.
 */
package com.calvelio.oneclick.core.database.user.hilt;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDbModule_ProvideIdentityMemberDaoFactory implements Factory<IdentityMemberDao> {
  /**
   * Queried on every get() call; this class keeps neither the database nor the DAO between calls.
   */
  private final Provider<OneClickDatabase> dbProvider;

  public UserDbModule_ProvideIdentityMemberDaoFactory(Provider<OneClickDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public IdentityMemberDao get() {
    return provideIdentityMemberDao(dbProvider.get());
  }

  public static UserDbModule_ProvideIdentityMemberDaoFactory create(
      Provider<OneClickDatabase> dbProvider) {
    return new UserDbModule_ProvideIdentityMemberDaoFactory(dbProvider);
  }

  public static IdentityMemberDao provideIdentityMemberDao(OneClickDatabase db) {
    return Preconditions.checkNotNullFromProvides(UserDbModule.INSTANCE.provideIdentityMemberDao(db));
  }
}
