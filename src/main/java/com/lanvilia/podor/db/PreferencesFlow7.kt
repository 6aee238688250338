package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps source so each Preferences snapshot becomes the auto DND flag.
 */
class PreferencesFlow7(private val source: Flow<Preferences>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect(PreferencesFlow7Collector(collector))
  }
}
