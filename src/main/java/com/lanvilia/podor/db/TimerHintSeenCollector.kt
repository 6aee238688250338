/*
 * Maps each Preferences snapshot to the timer-hint-seen flag and forwards it to the wrapped
 * collector.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class TimerHintSeenCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false, so the hint counts as unseen.
        val isSeen = value[PreferenceKeys.IS_TIMER_HINT_SEEN] ?: false
        collector.emit(isSeen)
    }
}
