/*
 * An edit action that stores the given premium status into mutable preferences when invoked.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class SetUserPremiumEdit(private val isUserPremium: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Writes false as well as true, so invoking it can also clear premium status.
        preferences[PreferenceKeys.IS_USER_PREMIUM] = isUserPremium
    }
}
