package com.lanvilia.podor.utils

import com.lanvilia.podor.R
import com.lanvilia.podor.pages.main.data.Sound

/**
 * The background sounds; ids start at 1, since a stored id of 0 means no sound.
 */
object SoundManager {
    /**
     * Stored ids point at these entries, so ids must stay unique and unchanged. Rain alone passes
     * false last; in the tests it is the one sound open without premium.
     */
    val sounds = listOf(
        Sound(1, "Rain", R.raw.rain, false),
        Sound(2, "Birds", R.raw.p_birds, true),
        Sound(3, "City", R.raw.p_city, true),
        Sound(4, "Coffee Shop", R.raw.p_coffee_shop_ambience, true),
        Sound(5, "Rain Forest", R.raw.p_rain_forest, true),
        Sound(6, "Rainy Streets", R.raw.p_rainy_streets, true),
        Sound(7, "Warehouse", R.raw.p_warehouse, true),
        Sound(8, "Waves", R.raw.p_waves, true),
        Sound(9, "Wind Chimes", R.raw.p_wind_chimes, true),
    )
}
