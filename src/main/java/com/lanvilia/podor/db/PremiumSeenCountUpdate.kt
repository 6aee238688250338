/*
 * Writes the captured count to the premium-seen-count key of the given DataStore
 * MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class PremiumSeenCountUpdate(private val count: Int) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.PREMIUM_SEEN_COUNT] = count
    }
}
