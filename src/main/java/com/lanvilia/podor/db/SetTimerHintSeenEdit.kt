/*
 * An edit action that stores the given timer-hint-seen value into mutable preferences when
 * invoked.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTimerHintSeenEdit(private val isSeen: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Overwrites any earlier value, and this action sets only this key.
        preferences[PreferenceKeys.IS_TIMER_HINT_SEEN] = isSeen
    }
}
