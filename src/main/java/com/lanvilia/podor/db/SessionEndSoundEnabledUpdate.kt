/*
 * Writes the captured isEnabled flag to the session-end-sound key of the given DataStore
 * MutablePreferences object.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class SessionEndSoundEnabledUpdate(private val isEnabled: Boolean) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.IS_SESSION_END_SOUND_ENABLED] = isEnabled
    }
}
