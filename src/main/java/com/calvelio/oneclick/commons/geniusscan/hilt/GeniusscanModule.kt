/*
 * Registers app-wide singletons for the scan library with Hilt. All but two are built straight
 * from the application context. One provider supplies the library's own OcrProcessor, and another
 * wraps it together with OcrFileProvider into the app's OcrProcessor of the same simple name, so
 * both types live in the graph. GeniusscanPdfFactory is handed out only through the PdfFactory
 * interface.
 */
package com.calvelio.oneclick.commons.geniusscan.hilt

import android.content.Context

import com.geniusscansdk.core.ScanProcessor
import com.geniusscansdk.ocr.OcrProcessor
import com.calvelio.oneclick.commons.geniusscan.GeniusscanSdk
import com.calvelio.oneclick.commons.geniusscan.ocr.OcrFileProvider
import com.calvelio.oneclick.commons.geniusscan.pdf.GeniusscanPdfFactory
import com.calvelio.oneclick.commons.geniusscan.settings.SettingsManager
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object GeniusscanModule {
    @Provides
    @Singleton
    fun provideGeniusscanSdk(@ApplicationContext applicationContext: Context) =
        GeniusscanSdk(applicationContext)

    @Provides
    @Singleton
    fun provideScanProcessor(@ApplicationContext applicationContext: Context) =
        ScanProcessor(applicationContext)

    @Provides
    @Singleton
    fun provideOcrFileProvider(@ApplicationContext applicationContext: Context) =
        OcrFileProvider(applicationContext)

    @Provides
    @Singleton
    fun provideGeniusscanOcrProcessor(@ApplicationContext applicationContext: Context) =
        OcrProcessor(applicationContext)

    @Provides
    @Singleton
    fun provideOcrProcessor(
        processor: OcrProcessor,
        fileProvider: OcrFileProvider
    ) = com.calvelio.oneclick.commons.geniusscan.ocr.OcrProcessor(
        processor,
        fileProvider
    )

    @Provides
    @Singleton
    fun providePdfFactory(pdfFactory: GeniusscanPdfFactory): PdfFactory = pdfFactory

    @Provides
    @Singleton
    fun provideSettingsManager(@ApplicationContext applicationContext: Context) =
        SettingsManager(applicationContext)
}
