// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the
// camera's focus indicator, a plain View here since no camera focuses.
package com.geniusscansdk.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View

class DefaultFocusIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
