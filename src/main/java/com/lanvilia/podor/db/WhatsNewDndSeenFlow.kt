package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each stored Preferences snapshot to one Boolean, emitted through WhatsNewDndSeenCollector.
 */
class WhatsNewDndSeenFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Cold: each collect starts its own collection of source, with nothing shared between
    // collectors.
    source.collect(WhatsNewDndSeenCollector(collector))
  }
}
