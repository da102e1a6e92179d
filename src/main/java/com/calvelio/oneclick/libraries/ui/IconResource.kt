/*
 * Holds an icon in one of two forms and turns it into a Compose Painter. Exactly one of the two
 * private fields is non-null, fixed by whichever public entry point built the instance.
 */
package com.calvelio.oneclick.libraries.ui

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * An icon given either as a drawable resource id or as an already loaded [Drawable].
 */
class IconResource private constructor(
    @DrawableRes private val resId: Int?,
    private val drawable: Drawable?
) {
    /**
     * In the drawable form resId stays null, so asPainterResource takes the drawable path.
     */
    constructor(drawable: Drawable) : this(null, drawable)

    /**
     * A non-null resId wins and is loaded as a resource painter. Otherwise the drawable is wrapped
     * by rememberDrawablePainter, which is remembered across recompositions.
     */
    @Composable
    fun asPainterResource(): Painter =
        if (resId != null) painterResource(resId) else rememberDrawablePainter(drawable)

    companion object {
        // In the resource form drawable stays null.
        fun fromDrawableResource(@DrawableRes id: Int): IconResource = IconResource(id, null)
    }
}
