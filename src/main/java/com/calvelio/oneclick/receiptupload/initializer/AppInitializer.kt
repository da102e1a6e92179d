/*
 * Contract for one startup step that receives the Application and may suspend.
 */
package com.calvelio.oneclick.receiptupload.initializer

import android.app.Application

interface AppInitializer {

    suspend fun initialize(application: Application)
}
