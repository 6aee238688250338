package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to whether the what's-new DND notice was seen.
 */
class WhatsNewDndSeenCollector(private val collector: FlowCollector<Boolean>) :
  FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // A missing key reads as unseen, so the what's-new DND dialog shows until stored.
    val isWhatsNewDndSeen = value[PreferenceKeys.IS_WHATS_NEW_DND_SEEN] ?: false
    collector.emit(isWhatsNewDndSeen)
  }
}
