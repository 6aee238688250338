/*
 * Wraps a Preferences flow so that collectors receive the premium flag, one value for each
 * upstream snapshot.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPremiumFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call subscribes upstream anew, and equal values are not filtered out.
        upstream.collect(UserPremiumCollector(collector))
    }
}
