/*
 * Checks under Robolectric that the app's test context resolves resources from several modules: a
 * string from the authentication module's R, a drawable from the app's own R, and four
 * view-binding layouts from the scan module. Every check uses the one application context, and all
 * bindings inflate through a single LayoutInflater built from it.
 */
package com.calvelio.oneclick.receiptupload

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.calvelio.oneclick.common.geniusscan.databinding.FragmentCaptureXBinding
import com.calvelio.oneclick.common.geniusscan.databinding.FragmentCaptureXHostBinding
import com.calvelio.oneclick.common.geniusscan.databinding.ItemImagePageBinding
import com.calvelio.oneclick.common.geniusscan.databinding.MergeCropViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test fun stringsDrawablesAndBindingLayoutsLoadFromTheAppsResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The expected text is the literal English string, so a change to that resource's default
        // value fails this assertion.
        assertEquals("Log in", context.getString(com.calvelio.oneclick.common.authentication.R.string.login_loginButton))
        assertNotNull(context.getDrawable(R.drawable.ic_send))
        val inflater = LayoutInflater.from(context)
        // Each binding finds its views by id and type, and throws when the layout lacks one.
        assertNotNull(FragmentCaptureXBinding.inflate(inflater).focusIndicator)
        assertNotNull(FragmentCaptureXHostBinding.inflate(inflater).fragmentHostView)
        assertNotNull(ItemImagePageBinding.inflate(inflater).imageView)
        // This binding's inflate takes a parent because its layout's root is a merge tag, which
        // needs a parent to attach to; a bare FrameLayout serves.
        assertNotNull(MergeCropViewBinding.inflate(inflater, FrameLayout(context)).magnifierView)
    }
}
