/*
 * Draws a round capture button: a white stroked ring with a filled inner circle centred in the
 * view. The circle takes the primary colour while the view is pressed.
 */
package com.calvelio.oneclick.common.geniusscan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.calvelio.oneclick.common.geniusscan.R

/**
 * Round capture button: an outer ring around an inner circle that takes the primary colour while
 * pressed.
 */
internal class CaptureButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val colorInnerCircle: Int = ContextCompat.getColor(context, R.color.wk_white)
    private val colorInnerCirclePressed: Int = ContextCompat.getColor(context, R.color.primary)
    private val circlePainter = Paint()

    private val arcPainter = Paint()
    private val arcRect: RectF

    init {
        val strokePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics
        )
        arcPainter.apply {
            strokeWidth = strokePx
            color = ContextCompat.getColor(context, R.color.wk_white)
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        // A stroke is centred on its path, so the ring is inset by half the stroke width; with a
        // 6dp stroke it sits 3dp from each edge and is not clipped.
        val space = strokePx * 0.5f
        val size = resources.getDimension(R.dimen.capture_button_size)
        // The ring box comes from the capture_button_size dimension, not from the measured size.
        arcRect = RectF(space, space, size - space, size - space)

        circlePainter.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = colorInnerCircle
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcRect, 0f, 360f, false, arcPainter)

        // The colour is picked on each draw from isPressed, so one Paint serves both states.
        circlePainter.color = if (isPressed) colorInnerCirclePressed else colorInnerCircle
        canvas.drawCircle(
            measuredWidth * 0.5f,
            measuredHeight * 0.5f,
            resources.getDimension(R.dimen.capture_button_inner_circle_size) * 0.5f,
            circlePainter
        )
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Without invalidate, the pressed colour would appear only at the next unrelated redraw.
        invalidate()
    }
}
