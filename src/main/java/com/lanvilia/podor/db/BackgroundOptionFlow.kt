/*
 * Wraps a Preferences flow so collectors receive one BackgroundOption per snapshot, mapped by a
 * fresh BackgroundOptionCollector created on every collect call.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import com.lanvilia.podor.pages.main.view.composables.BackgroundOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackgroundOptionFlow(private val source: Flow<Preferences>) : Flow<BackgroundOption> {
  override suspend fun collect(collector: FlowCollector<BackgroundOption>) {
    source.collect(BackgroundOptionCollector(collector))
  }
}
