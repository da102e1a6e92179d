/*
 * Supplies Hilt with a singleton-scoped ScanFileProvider built from the application Context, so
 * every injected user shares one instance and one Scan directory path.
 */
package com.calvelio.oneclick.core.datasource.scan.hilt

import android.content.Context
import com.calvelio.oneclick.core.datasource.scan.local.ScanFileProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object DatasourceModule {

    @Provides
    @Singleton
    fun provideScanFileProvider(
        @ApplicationContext appContext: Context
    ): ScanFileProvider = ScanFileProvider(appContext)
}
