/*
 * Dagger module that supplies the scanning components as application-wide singletons, each built
 * from the application context. The OCR processor takes its file provider from this same module,
 * and the PdfFactory interface is resolved to the SDK-backed implementation.
 */
package com.calvelio.oneclick.common.geniusscan.hilt

import android.content.Context
import com.geniusscansdk.core.ScanProcessor
import com.calvelio.oneclick.common.geniusscan.GeniusscanSdk
import com.calvelio.oneclick.common.geniusscan.ocr.OcrFileProvider
import com.calvelio.oneclick.common.geniusscan.ocr.OcrProcessor
import com.calvelio.oneclick.common.geniusscan.pdf.GeniusscanPdfFactory
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object GeniusscanModule {
    @Singleton
    @Provides
    fun provideGeniusscanSdk(
        @ApplicationContext applicationContext: Context,
    ) = GeniusscanSdk(applicationContext = applicationContext)

    @Singleton
    @Provides
    fun provideScanProcessor(@ApplicationContext applicationContext: Context) = ScanProcessor(applicationContext)

    @Singleton
    @Provides
    fun provideOcrFileProvider(@ApplicationContext applicationContext: Context): OcrFileProvider =
        OcrFileProvider(applicationContext = applicationContext)

    /**
     * Dagger fills fileProvider from provideOcrFileProvider, so the processor and every other
     * injection point share that one singleton provider.
     */
    @Singleton
    @Provides
    fun provideOcrProcessor(@ApplicationContext applicationContext: Context, fileProvider: OcrFileProvider) =
        OcrProcessor(applicationContext = applicationContext, fileProvider = fileProvider)

    /**
     * Dagger builds GeniusscanPdfFactory through its own injection, and this method only exposes
     * it under the PdfFactory type for consumers of the core interface.
     */
    @Singleton
    @Provides
    fun providePdfFactory(pdfFactory: GeniusscanPdfFactory): PdfFactory {
        return pdfFactory
    }
}
