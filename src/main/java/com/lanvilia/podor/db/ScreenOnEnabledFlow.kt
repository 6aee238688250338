/*
 * Exposes the screen-on flag as a Boolean flow built over a Preferences flow through
 * ScreenOnEnabledCollector.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenOnEnabledFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every upstream snapshot yields one value, so repeated equal values reach the collector.
        upstream.collect(ScreenOnEnabledCollector(collector))
    }
}
