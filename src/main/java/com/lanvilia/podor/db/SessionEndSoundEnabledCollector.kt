/*
 * Maps each Preferences snapshot to the session-end sound flag and forwards it to the wrapped
 * collector.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class SessionEndSoundEnabledCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key defaults to true, so the sound counts as enabled until a value is stored.
        val isEnabled = value[PreferenceKeys.IS_SESSION_END_SOUND_ENABLED] ?: true
        collector.emit(isEnabled)
    }
}
