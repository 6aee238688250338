/*
 * Exposes a Preferences flow as a Boolean flow, and each collect call collects the source through
 * a fresh AutoDndEnabledCollector.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoDndEnabledFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect(AutoDndEnabledCollector(collector))
  }
}
