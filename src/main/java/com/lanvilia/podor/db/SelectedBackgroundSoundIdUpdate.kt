/*
 * Writes the captured sound id to the selected-background-sound key of the given DataStore
 * MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class SelectedBackgroundSoundIdUpdate(private val id: Int) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.SELECTED_BACKGROUND_SOUND_ID] = id
    }
}
