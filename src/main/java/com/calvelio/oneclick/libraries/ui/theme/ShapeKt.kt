/*
 * Defines the Material shape set: small and medium use 4.dp rounded corners, and large stays
 * square.
 */
@file:JvmName("ShapeKt")

package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
