/*
 * Stores the app's settings in one Preferences DataStore and exposes them in two styles. Observed
 * settings are Flows mapped from the data stream, with suspend setters that a coroutine must call.
 * Counters, the premium check, duration and offer-tracking values use runBlocking getters and
 * setters, so the calling thread waits for disk I/O. Missing keys read as false or 0. Blocking
 * reads also return that default when reading throws, so a failed read looks the same as a value
 * that was never stored.
 */
package com.lanvilia.podor.db

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.lanvilia.podor.pages.main.view.composables.BackgroundOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The delegate is top-level, so every AppDataStore in the process shares the single "settings"
 * store instead of opening competing instances of the same file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class AppDataStore(private val context: Context) {

    // Each Flow here re-emits on every change to any key, because map runs once per preferences
    // snapshot, so collectors may receive the same value repeatedly.
    val isOnboardingSeen: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[PreferenceKeys.IS_ONBOARDING_SEEN] ?: false
    }

    val isScreenOnEnabled: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[PreferenceKeys.IS_SCREEN_ON_ENABLED] ?: false
    }

    val isSessionEndSoundEnabled: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[PreferenceKeys.IS_SESSION_END_SOUND_ENABLED] ?: false
    }

    val isUserPremium: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[PreferenceKeys.IS_USER_PREMIUM] ?: false
    }

    val isTimerHintSeen: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[PreferenceKeys.IS_TIMER_HINT_SEEN] ?: false
    }

    suspend fun setOnboardingSeen(isSeen: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.IS_ONBOARDING_SEEN] = isSeen
        }
    }

    suspend fun setTimerHintSeen(isSeen: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.IS_TIMER_HINT_SEEN] = isSeen
        }
    }

    suspend fun setScreenOnEnabled(isEnabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.IS_SCREEN_ON_ENABLED] = isEnabled
        }
    }

    suspend fun setSessionEndSoundEnabled(isEnabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.IS_SESSION_END_SOUND_ENABLED] = isEnabled
        }
    }

    suspend fun setUserPremium(isUserPremium: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.IS_USER_PREMIUM] = isUserPremium
        }
    }

    suspend fun setWhatsNewDNDSeen(isSeen: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.IS_WHATS_NEW_DND_SEEN] = isSeen
        }
    }

    // The annotation is for Java callers. InterruptedException can come from runBlocking itself,
    // outside the try.
    @Throws(InterruptedException::class)
    fun isWhatsNewDNDSeen(): Boolean = runBlocking {
        try {
            // first() takes only the current snapshot and stops collecting, so the call returns
            // instead of waiting for further changes.
            context.dataStore.data.first()[PreferenceKeys.IS_WHATS_NEW_DND_SEEN] ?: false
        } catch (e: Exception) {
            false
        }
    }

    // Decoding the stored option is handed to BackgroundOptionFlow, which receives the raw
    // preferences stream rather than a single key.
    val backgroundOption: Flow<BackgroundOption> = BackgroundOptionFlow(context.dataStore.data)

    val selectedBackgroundSoundId: Flow<Int> = context.dataStore.data.map { prefs ->
        prefs[PreferenceKeys.SELECTED_BACKGROUND_SOUND_ID] ?: 0
    }

    val isAutoDNDEnabled: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[PreferenceKeys.IS_AUTO_DND_ENABLED] ?: false
    }

    suspend fun setBackgroundOption(backgroundOption: BackgroundOption) {
        context.dataStore.edit { prefs ->
            BackgroundOptionUpdate(backgroundOption).edit(prefs)
        }
    }

    suspend fun setAutoDNDEnabled(isEnabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.IS_AUTO_DND_ENABLED] = isEnabled
        }
    }

    // Blocking counterpart of isUserPremium for callers outside a coroutine. It reads the same
    // key, so both views agree once a write completes.
    fun isUserPremiumDirect(): Boolean = runBlocking {
        try {
            context.dataStore.data.first()[PreferenceKeys.IS_USER_PREMIUM] ?: false
        } catch (e: Exception) {
            false
        }
    }

    // Blocks the caller until the count is persisted. getPremiumSeenCount then returns this value,
    // or 0 if it was never set.
    fun setPremiumSeenCount(count: Int) {
        runBlocking {
            context.dataStore.edit { prefs ->
                prefs[PreferenceKeys.PREMIUM_SEEN_COUNT] = count
            }
        }
    }

    fun getPremiumSeenCount(): Int = runBlocking {
        try {
            context.dataStore.data.first()[PreferenceKeys.PREMIUM_SEEN_COUNT] ?: 0
        } catch (e: Exception) {
            0
        }
    }

    // Stores the count at which the next offer is due. Like the other counters, it is read back as
    // 0 when unset.
    fun setNextOfferShowCount(count: Int) {
        runBlocking {
            context.dataStore.edit { prefs ->
                prefs[PreferenceKeys.NEXT_OFFER_SHOW_COUNT] = count
            }
        }
    }

    fun getNextOfferShowCount(): Int = runBlocking {
        try {
            context.dataStore.data.first()[PreferenceKeys.NEXT_OFFER_SHOW_COUNT] ?: 0
        } catch (e: Exception) {
            0
        }
    }

    // Defaults to 1500 seconds (25 minutes) when unset or unreadable
    var selectedDurationInSeconds: Long get() = runBlocking {
        try {
            context.dataStore.data.first()[PreferenceKeys.SELECTED_DURATION] ?: 1500L
        } catch (e: Exception) {
            1500L
        }
    }

    /**
     * Blocks until written, so reading selectedDurationInSeconds right after returns this value.
     */
    set(seconds) {
        runBlocking {
            context.dataStore.edit { prefs ->
                prefs[PreferenceKeys.SELECTED_DURATION] = seconds
            }
        }
    }

    // Unset reads of this id give 0 through selectedBackgroundSoundId.
    suspend fun setSelectedBackgroundSoundId(id: Int) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.SELECTED_BACKGROUND_SOUND_ID] = id
        }
    }

    /**
     * Blocks until the day is written.
     */
    var lastNovemberPaymentShownDay: Int set(dayOfYear) = runBlocking<Unit> {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.LAST_NOVEMBER_PAYMENT_SHOWN_DAY] = dayOfYear
        }
    }

    get() = runBlocking {
        try {
            context.dataStore.data.first()[PreferenceKeys.LAST_NOVEMBER_PAYMENT_SHOWN_DAY] ?: 0
        } catch (ex: Exception) {
            // This getter is the only blocking read here that logs the exception before falling
            // back to 0.
            ex.printStackTrace()
            0
        }
    }

    // Set and read synchronously, so a value assigned here is visible to the getter on the next
    // call.
    var novemberPaymentShowCount: Int set(count) {
        runBlocking {
            context.dataStore.edit { prefs ->
                prefs[PreferenceKeys.NOVEMBER_PAYMENT_SHOW_COUNT] = count
            }
        }
    }

    get() = runBlocking {
        try {
            context.dataStore.data.first()[PreferenceKeys.NOVEMBER_PAYMENT_SHOW_COUNT] ?: 0
        } catch (e: Exception) {
            0
        }
    }
}
