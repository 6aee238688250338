/*
 * Maps each Preferences snapshot to the stored sound id, and a missing key emits 0, which cannot
 * be told apart from a stored 0.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SelectedBackgroundSoundIdCollector(private val collector: FlowCollector<Int>) :
  FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    val soundId = value[PreferenceKeys.SELECTED_BACKGROUND_SOUND_ID] ?: 0
    collector.emit(soundId)
  }
}
