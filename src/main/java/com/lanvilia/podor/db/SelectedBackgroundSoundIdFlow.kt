/*
 * Presents a Preferences flow as an Int flow of sound ids, collecting the source through a new
 * SelectedBackgroundSoundIdCollector each time.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedBackgroundSoundIdFlow(private val source: Flow<Preferences>) : Flow<Int> {
  override suspend fun collect(collector: FlowCollector<Int>) {
    source.collect(SelectedBackgroundSoundIdCollector(collector))
  }
}
