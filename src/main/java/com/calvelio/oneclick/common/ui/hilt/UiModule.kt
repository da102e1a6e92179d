/*
 * A Dagger module that provides one shared CustomTabManager, created with no arguments, within the
 * singleton scope.
 */
package com.calvelio.oneclick.common.ui.hilt

import com.calvelio.oneclick.common.ui.customtab.CustomTabManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object UiModule {

    @Provides
    @Singleton
    fun providesCustomTabManager(): CustomTabManager = CustomTabManager()
}
