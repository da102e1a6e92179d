package com.calvelio.oneclick.receiptupload.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Ends the app's task: started on top of a cleared task, it finishes at once and removes the task,
 * so the app closes and picks up changed settings on its next start.
 */
class ExitActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishAndRemoveTask()
    }

    companion object {
        fun exit(context: Context) {
            val intent = Intent(context, ExitActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            )
            context.startActivity(intent)
        }
    }
}
