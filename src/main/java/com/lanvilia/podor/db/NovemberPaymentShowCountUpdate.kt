/*
 * Writes the captured count to the November-payment-show-count key of the given DataStore
 * MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class NovemberPaymentShowCountUpdate(private val count: Int) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.NOVEMBER_PAYMENT_SHOW_COUNT] = count
    }
}
