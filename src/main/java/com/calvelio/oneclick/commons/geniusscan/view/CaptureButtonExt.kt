package com.calvelio.oneclick.commons.geniusscan.view

import android.view.View
import androidx.lifecycle.Lifecycle
import com.calvelio.oneclick.libraries.architecture.events.EventListener

/**
 * Event listener for a click on this [CaptureButton], that will be bound to the given [lifecycle] and
 * will participate in its events.
 */
internal fun CaptureButton.clickEventListener(
    lifecycle: Lifecycle,
    listener: View.OnClickListener
) = object : EventListener(lifecycle) {
    override fun setListener() {
        setOnClickListener(listener)
    }

    override fun removeListener() {
        // Passing null releases the listener reference; the view stays clickable, since
        // setOnClickListener(null) does not reset that flag.
        setOnClickListener(null)
    }
}
