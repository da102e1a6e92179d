/*
 * Draws a circular capture button: a white stroked arc around a filled inner circle that turns the
 * primary color while pressed. setSearchAnimationEnabled switches between a closed static ring and
 * a shorter arc. An infinite linear animator turns that arc through 0–360 degrees every 2 seconds.
 * Each animator tick stores the angle in arcStartAngle and invalidates, and onDraw reads that
 * angle. setPressed also invalidates so the fill color is redrawn.
 */
package com.calvelio.oneclick.commons.geniusscan.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.calvelio.oneclick.commons.geniusscan.R

/**
 * Round capture button with an outer arc that spins while searching.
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
    private val searchAnimator: ValueAnimator
    private var arcStartAngle = 0f
    private var arcSweepAngle = 360f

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
        // A stroke is centered on its path, so insetting by half its width keeps it inside the
        // square; e.g. 6dp at density 2 gives a 12px stroke and a 6px inset.
        val space = strokePx * 0.5f
        val size = resources.getDimension(R.dimen.capture_button_size)
        // Based on the dimension resource, not the measured size, so the ring lines up only when
        // the view is laid out at capture_button_size.
        arcRect = RectF(space, space, size - space, size - space)

        searchAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(::setAnimator)
        }

        circlePainter.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = colorInnerCircle
        }
    }

    /**
     * Reads searchAnimator rather than the parameter; both are the same animator.
     */
    private fun setAnimator(valueAnimator: ValueAnimator) {
        arcStartAngle = searchAnimator.animatedValue as Float
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With useCenter false only the outline segment is stroked, not a pie wedge.
        canvas.drawArc(arcRect, arcStartAngle, arcSweepAngle, false, arcPainter)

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
        invalidate()
    }

    fun setSearchAnimationEnabled(enabled: Boolean) {
        if (enabled) {
            // 0.65 × 360 = 234 degrees of arc, leaving a 126-degree gap that makes the rotation
            // visible.
            arcSweepAngle = 360f * 0.65f
            searchAnimator.start()
        } else {
            arcSweepAngle = 360f
            // With a full 360-degree sweep the ring is closed, so whatever start angle the
            // animator stops at does not show.
            searchAnimator.end()
        }
        // Redraws even when the animator is idle, so a sweep change alone still appears.
        invalidate()
    }
}
