/*
 * Activity that receives the authentication redirect. It forwards real authorization responses to
 * AppAuth and sends every other redirect back to MainActivity, then finishes itself in both cases.
 */
package com.calvelio.oneclick.receiptupload.auth

import android.content.Intent
import android.os.Bundle
import com.calvelio.oneclick.receiptupload.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import net.openid.appauth.AuthorizationManagementActivity

@AndroidEntryPoint
class RedirectUriReceiverActivity : Hilt_RedirectUriReceiverActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val data = intent.data
        val dataString = data?.toString()?.lowercase(Locale.ROOT)

        // Missing data is also handed to the AppAuth response handler, not only redirects that
        // carry a code parameter.
        if (data == null || data.queryParameterNames.contains("code")) {
            //enthält der Redirect einen code Query-Parameter, liegt eine Authentifizierungs-Antwort vor
            val authIntent =
                AuthorizationManagementActivity.createResponseHandlingIntent(this, data)
            startActivity(authIntent)
        } else {
            //ansonsten zurück zur MainActivity
            val mainIntent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, removing the activities
            // above it and delivering the intent to that instance instead of creating a new one.
            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(mainIntent)
        }

        // Finishing keeps this pass-through activity off the back stack.
        finish()
    }
}
