/*
 * Writes the captured seconds as a Long to the selected-duration key of the given DataStore
 * MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class SelectedDurationInSecondsUpdate(private val seconds: Long) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.SELECTED_DURATION] = seconds
    }
}
