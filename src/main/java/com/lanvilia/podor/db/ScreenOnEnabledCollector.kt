/*
 * Maps each Preferences snapshot to the screen-on flag and forwards it to the wrapped collector.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ScreenOnEnabledCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unlike the seen flags, a missing key defaults to true, so the flag reads enabled until
        // stored.
        val isEnabled = value[PreferenceKeys.IS_SCREEN_ON_ENABLED] ?: true
        collector.emit(isEnabled)
    }
}
