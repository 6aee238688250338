/*
 * Turns each Preferences snapshot into one Boolean for the wrapped collector, emitting false when
 * IS_AUTO_DND_ENABLED has never been stored.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AutoDndEnabledCollector(private val collector: FlowCollector<Boolean>) :
  FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    val isAutoDndEnabled = value[PreferenceKeys.IS_AUTO_DND_ENABLED] ?: false
    collector.emit(isAutoDndEnabled)
  }
}
