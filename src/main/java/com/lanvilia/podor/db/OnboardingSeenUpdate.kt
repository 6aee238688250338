/*
 * Writes the captured isSeen flag to the onboarding-seen key of the given DataStore
 * MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class OnboardingSeenUpdate(private val isSeen: Boolean) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.IS_ONBOARDING_SEEN] = isSeen
    }
}
