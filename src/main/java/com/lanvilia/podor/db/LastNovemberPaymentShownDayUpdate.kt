/*
 * Stores the captured dayOfYear integer under the last-November-payment-shown key of the given
 * DataStore MutablePreferences.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class LastNovemberPaymentShownDayUpdate(private val dayOfYear: Int) {
    fun edit(preferences: MutablePreferences) {
        preferences[PreferenceKeys.LAST_NOVEMBER_PAYMENT_SHOWN_DAY] = dayOfYear
    }
}
