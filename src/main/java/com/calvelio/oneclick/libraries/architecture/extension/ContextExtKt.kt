/*
 * Finds the Activity behind a Context and starts another app's package. When the package has no
 * launch intent, it falls back to a market details page. activity() walks the chain of
 * ContextWrapper base contexts until it reaches an Activity, and requireActivity() throws if none
 * is found. Both launchApplication variants add FLAG_ACTIVITY_NEW_TASK, so the start also works
 * from a non-Activity context. createGotoMarketIntent returns null when nothing can handle the
 * market URI, and then nothing is started.
 */
package com.calvelio.oneclick.libraries.architecture.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

fun Context.activity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun Context.requireActivity(): Activity =
    activity()
        ?: throw IllegalStateException("Activity for context $this not found.")

@Throws(ActivityNotFoundException::class)
fun Context.launchApplication(
    packageName: String, data: Uri,
    onErrorRetryWithoutUri: Boolean = false
) {
    val packageManager = packageManager
    if (packageManager.getLaunchIntentForPackage(packageName) == null) {
        createGotoMarketIntent(packageName)?.let(::startActivity)
    } else {
        Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage(packageName)
            action = Intent.ACTION_VIEW
            this.data = data
            try {
                startActivity(this)
            } catch (ex: ActivityNotFoundException) {
                // With the flag off, the failure reaches the caller. With it on, the same package
                // is opened again with no data, and a second failure is thrown from here.
                if (!onErrorRetryWithoutUri) {
                    throw ex
                }
                this.data = null
                startActivity(this)
            }
        }
    }
}

@Throws(ActivityNotFoundException::class)
fun Context.launchApplication(packageName: String) {
    val packageManager = packageManager

    (packageManager.getLaunchIntentForPackage(packageName)?.apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    } ?: createGotoMarketIntent(packageName))?.let { startActivity(it) }
}

private fun Context.createGotoMarketIntent(packageName: String): Intent? {
    val packageManager = packageManager

    val intent = Intent(Intent.ACTION_VIEW)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.data = Uri.parse("market://details?id=$packageName")

    return if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null)
        null
    else
        intent
}
