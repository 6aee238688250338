/*
 * Writes the captured isEnabled value to the auto-DND key of the given DataStore
 * MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class AutoDndEnabledUpdate(private val isEnabled: Boolean) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.IS_AUTO_DND_ENABLED] = isEnabled
    }
}
