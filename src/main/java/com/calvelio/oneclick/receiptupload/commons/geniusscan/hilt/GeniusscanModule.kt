package com.calvelio.oneclick.receiptupload.commons.geniusscan.hilt

import android.content.Context
import com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object GeniusscanModule {

  /**
   * Singleton scope shares one SettingsManager app-wide, built from the application context rather
   * than an Activity.
   */
  @Provides
  @Singleton
  fun provideSettingsManager(@ApplicationContext applicationContext: Context) = SettingsManager(applicationContext)

}
