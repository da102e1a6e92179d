/*
 * Hilt module in the singleton component that supplies one SettingsManager, built from the
 * application context, shared by every injection site for the app's lifetime.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.hilt

import android.content.Context
import com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object GeniusscanModule {

  @Provides
  @Singleton
  fun provideSettingsManager(@ApplicationContext applicationContext: Context) = SettingsManager(applicationContext)

}
