/*
 * Fills the available space with a two-colour linear gradient taken from a BackgroundOption, and
 * previews it with one sample option.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun BackgroundView(backgroundOption: BackgroundOption) {
    // parseColor throws IllegalArgumentException on a string it cannot read, so both colours must
    // be valid strings such as #RRGGBB. An end offset at positive infinity runs the gradient from
    // the top-left corner to the bottom-right, whatever the box size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(android.graphics.Color.parseColor(backgroundOption.startColor)),
                        Color(android.graphics.Color.parseColor(backgroundOption.endColor))
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                )
            )
    )
}

// Example usage in a Preview function:
@Preview(showBackground = true)
@Composable
fun BackgroundViewPreview() {
    val option = BackgroundOption(startColor = "#48c6ef", endColor = "#6f86d6", isPremium = true)
    BackgroundView(backgroundOption = option)
}
