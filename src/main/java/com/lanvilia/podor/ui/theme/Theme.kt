/*
 * Wraps content in Material 3 with one dark scheme, whatever the system setting; roles not set
 * below keep the defaults of darkColorScheme.
 */
package com.lanvilia.podor.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

private val DarkColorScheme = darkColorScheme(
    primary = red,
    background = background,
    surface = background,
)

@Composable
fun PodorTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = DarkColorScheme,
        content = content
    )
}
