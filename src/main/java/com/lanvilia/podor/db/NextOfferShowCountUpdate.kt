/*
 * Writes the captured count to the next-offer-show-count key of the given DataStore
 * MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class NextOfferShowCountUpdate(private val count: Int) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.NEXT_OFFER_SHOW_COUNT] = count
    }
}
