/*
 * Writes both colors of the captured BackgroundOption into the same MutablePreferences in one edit
 * call, so the start and end color keys are stored together.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences
import com.lanvilia.podor.pages.main.view.composables.BackgroundOption

internal class BackgroundOptionUpdate(private val backgroundOption: BackgroundOption) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.BACKGROUND_START_COLOR] = backgroundOption.startColor
        preferences[PreferenceKeys.BACKGROUND_END_COLOR] = backgroundOption.endColor
    }
}
