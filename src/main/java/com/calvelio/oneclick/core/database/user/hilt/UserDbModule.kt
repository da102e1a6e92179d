/*
 * Supplies the user DAOs to the dependency graph by looking each one up by class in the database's
 * daoProvider.
 */
package com.calvelio.oneclick.core.database.user.hilt

import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao
import com.calvelio.oneclick.core.database.user.dao.UserDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
internal object UserDbModule {

    /**
     * The !! throws a NullPointerException at injection time if daoProvider has no entry for that
     * DAO class.
     */
    @Singleton
    @Provides
    fun provideUserDao(db: OneClickDatabase) = db.daoProvider[UserDao::class]!!

    @Singleton
    @Provides
    fun provideIdentityMemberDao(db: OneClickDatabase) = db.daoProvider[IdentityMemberDao::class]!!

}
