/*
 * Maps each Preferences snapshot to the user's premium flag and forwards it to the wrapped
 * collector.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class UserPremiumCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false, so the user counts as non-premium.
        val isPremium = value[PreferenceKeys.IS_USER_PREMIUM] ?: false
        collector.emit(isPremium)
    }
}
