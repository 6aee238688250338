/*
 * Holds the back-arrow icon composable as one shared lambda, created once with the object.
 */
package com.lanvilia.podor.pages.stats.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsStatsScreenUIKt {
    /**
     * The icon has no content description, and its white tint stays the same whatever the theme.
     */
    @JvmField
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
    }
}
