/*
 * Defines a fixed palette of opaque Compose colors. Each hue has a base value with numbered SHADE
 * and TINT variants. Later entries are role names that point to those same values rather than
 * adding new colors. Changing a base or variant therefore also changes every alias that refers to
 * it.
 */
package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.ui.graphics.Color

object ColorWk {
    val BLACK = Color(0xff000000)
    val WHITE = Color(0xffffffff)

    /**
     * SHADE entries have lower channel values than their base and TINT entries higher ones; the
     * tint numbering skips 4.
     */
    val BLUE = Color(0xFF007ac3)
    val BLUE_SHADE1 = Color(0xff005b92)
    val BLUE_SHADE2 = Color(0xff003d61)
    val BLUE_TINT1 = Color(0xFF409bd2)
    val BLUE_TINT2 = Color(0xff80bde1)
    val BLUE_TINT3 = Color(0xffa6d1ea)
    val BLUE_TINT5 = Color(0xffe6f2f9)
    val BLUE_TINT6 = Color(0xfff2f8fc)
    /**
     * The DARK_ entries of each hue reuse one of that hue's lighter tints.
     */
    val DARK_BLUE = BLUE_TINT2

    val RED = Color(0xFFe5202e)
    val RED_SHADE1 = Color(0xFFac1833)
    val RED_SHADE2 = Color(0xff721017)
    val RED_TINT1 = Color(0xffec5862)
    val RED_TINT2 = Color(0xfff29097)
    val RED_TINT3 = Color(0xfff6b1b6)
    val DARK_RED = RED_TINT2

    val GREEN = Color(0xFF85bc20)
    val GREEN_SHADE1 = Color(0xFF648d18)
    val GREEN_SHADE2 = Color(0xFF425e10)
    val GREEN_TINT1 = Color(0xFFa4cd58)
    val GREEN_TINT2 = Color(0xFFc2de90)
    val GREEN_TINT3 = Color(0xFFd4e8b1)
    val DARK_GREEN = GREEN_TINT2

    val GRAY = Color(0xFF474747)
    val GRAY_SHADE1 = Color(0xff353535)
    val GRAY_SHADE2 = Color(0xff232323)
    val GRAY_TINT1 = Color(0xFF757575)
    val GRAY_TINT2 = Color(0xFFa3a3a3)
    val GRAY_TINT3 = Color(0xFFbfbfbf)
    val GRAY_TINT4 = Color(0xFFdadada)
    val GRAY_TINT5 = Color(0xFFededed)
    val GRAY_TINT6 = Color(0xFFf6f6f6)

    val ORANGE = Color(0xFFea8f00)
    val ORANGE_SHADE1 = Color(0xFFaf6b00)
    val ORANGE_SHADE2 = Color(0xFF754700)
    val ORANGE_TINT1 = Color(0xFFefab40)
    val ORANGE_TINT2 = Color(0xFFf5c780)
    val ORANGE_TINT3 = Color(0xFFf8d8a6)
    val DARK_ORANGE = ORANGE_TINT2

    val PURPLE = Color(0xFF940c72)
    val PURPLE_TINT1 = Color(0xFFaf4995)
    val DARK_PURPLE = PURPLE_TINT1

    /**
     * The highlight colors have no shade or tint variants.
     */
    val HIGHLIGHT_BLUE = Color(0xff66ccff)
    val HIGHLIGHT_GREEN = Color(0xff00ffcc)
    val HIGHLIGHT_PINK = Color(0xffff6ecf)
    val HIGHLIGHT_ORANGE = Color(0xfffed009)
    val HIGHLIGHT_YELLOW = Color(0xffffff00)

    /**
     * The status roles alias base or shade values, so ERROR is the same value as RED.
     */
    val ERROR = RED
    val SUCCESS = GREEN_SHADE2
    val INFORMATION = BLUE
    val WARNING = ORANGE

    /**
     * Text roles reuse a gray shade, a gray tint and a blue shade.
     */
    val TEXT_COLOR = GRAY_SHADE1
    val TEXT_COLOR_LIGHT_GRAY = GRAY_TINT1 // TODO find text color for lighter gray
    val TEXT_COLOR_LINK = BLUE_SHADE1
}
