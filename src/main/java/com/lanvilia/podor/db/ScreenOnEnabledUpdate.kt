/*
 * Writes the captured isEnabled flag to the screen-on key of the given DataStore
 * MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class ScreenOnEnabledUpdate(private val isEnabled: Boolean) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.IS_SCREEN_ON_ENABLED] = isEnabled
    }
}
