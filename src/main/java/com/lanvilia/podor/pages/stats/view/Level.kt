/*
 * Two display levels, each tied to one fixed ARGB color.
 */
package com.lanvilia.podor.pages.stats.view

import androidx.compose.ui.graphics.Color

enum class Level(
    val color: Color,
) {
    /**
     * Alpha 0x33 is 51/255, about 20% opaque; Active's 0xE6 is about 90%.
     */
    Deactive(Color(0x33E6F0FF)),
    Active(Color(0xE6FFFFFF)),
}
