// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the crop
// views. Plain image views here: they show the bitmap; no touch editing of the quadrangle.
package com.geniusscansdk.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import com.geniusscansdk.core.Quadrangle

class BorderDetectionImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    interface BorderDetectionOnTouchListener

    fun setQuad(quadrangle: Quadrangle) {}

    fun setOverlayColor(color: Int) {}

    fun setListener(listener: BorderDetectionOnTouchListener) {}
}

class MagnifierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    fun setBitmap(bitmap: Bitmap?) = setImageBitmap(bitmap)
}

class MagnifierBorderDetectionListener(val magnifierView: MagnifierView) :
    BorderDetectionImageView.BorderDetectionOnTouchListener
