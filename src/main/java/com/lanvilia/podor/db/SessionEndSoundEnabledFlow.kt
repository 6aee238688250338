/*
 * Exposes the session-end sound flag as a Boolean flow built over a Preferences flow through its
 * collector.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionEndSoundEnabledFlow(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new collector wraps each downstream collector, and repeated equal values are not
        // filtered out.
        upstream.collect(SessionEndSoundEnabledCollector(collector))
    }
}
