/*
 * Maps each Preferences snapshot to the onboarding-seen flag and forwards it to the wrapped
 * collector.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class OnboardingSeenCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false.
        val isSeen = value[PreferenceKeys.IS_ONBOARDING_SEEN] ?: false
        collector.emit(isSeen)
    }
}
