/*
 * Registers data-source dependencies in Hilt's application-wide singleton component: a receipt
 * file provider, the base file provider type, and the system configuration, each scoped to one
 * instance per component.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.hilt

import android.content.Context
import com.calvelio.oneclick.libraries.configurations.system.OneClickSystemConfiguration
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.libraries.io.BaseFileProvider
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatasourceModule {

    @Provides
    @Singleton
    fun provideReceiptFileProvider(@ApplicationContext appContext: Context): ReceiptFileProvider =
        ReceiptFileProvider(appContext)

    /**
     * Requests for the base file provider are satisfied with a receipt file provider built from
     * the application context.
     */
    @Provides
    @Singleton
    fun provideBaseFileProvider(@ApplicationContext appContext: Context): BaseFileProvider =
        provideReceiptFileProvider(appContext)

    /**
     * Binds the configuration interface to a Kotlin object, so the same single instance is
     * returned.
     */
    @Provides
    @Singleton
    fun provideSystemConfiguration(): SystemConfiguration = OneClickSystemConfiguration
}
