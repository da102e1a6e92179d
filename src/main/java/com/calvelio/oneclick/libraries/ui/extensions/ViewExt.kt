/*
 * Lets a view react to window insets against the padding it had before any inset arrived, so
 * repeated dispatches do not pile insets onto padding already changed. doOnApplyWindowInsets
 * captures that padding once, installs the listener, then requests insets. Because a detached view
 * does not receive them, requestApplyInsetsWhenAttached defers the request until attachment.
 */
package com.calvelio.oneclick.libraries.ui.extensions

import android.view.View
import android.view.WindowInsets

fun View.doOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> Unit) {
    val initialPadding = recordInitialPaddingForView(this)
    setOnApplyWindowInsetsListener { v, insets ->
        f(v, insets, initialPadding)
        // The insets are returned unchanged, so the callback passes them on.
        insets
    }
    requestApplyInsetsWhenAttached()
}

fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself, so the request fires on the first attach only.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }
            override fun onViewDetachedFromWindow(v: View) { }
        })
    }
}

private fun recordInitialPaddingForView(view: View) = InitialPadding(
    view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
