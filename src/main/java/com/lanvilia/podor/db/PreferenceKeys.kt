/*
 * Defines the typed DataStore keys that this package's collectors look up in each Preferences
 * snapshot, and each key's factory fixes the value type it holds.
 */
package com.lanvilia.podor.db

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The string passed to each factory is the name the value is stored under, so renaming one leaves
 * values saved under the old name unread.
 */
object PreferenceKeys {
  val SELECTED_DURATION = longPreferencesKey("selected_duration")
  val IS_TIMER_HINT_SEEN = booleanPreferencesKey("is_timer_hint_seen")
  val IS_ONBOARDING_SEEN = booleanPreferencesKey("is_onboarding_seen")
  val IS_SCREEN_ON_ENABLED = booleanPreferencesKey("is_screen_on_enabled")
  val IS_SESSION_END_SOUND_ENABLED = booleanPreferencesKey("is_session_end_sound_enabled")
  val IS_USER_PREMIUM = booleanPreferencesKey("is_user_premium")
  val IS_WHATS_NEW_DND_SEEN = booleanPreferencesKey("is_whats_new_dnd_seen")
  /**
   * Read as a pair: BackgroundOptionCollector uses the stored colors only when both this key and
   * BACKGROUND_END_COLOR are present.
   */
  val BACKGROUND_START_COLOR = stringPreferencesKey("background_start_color")
  val BACKGROUND_END_COLOR = stringPreferencesKey("background_end_color")
  val PREMIUM_SEEN_COUNT = intPreferencesKey("premium_seen_count")
  val NEXT_OFFER_SHOW_COUNT = intPreferencesKey("next_offer_show_count")
  val IS_AUTO_DND_ENABLED = booleanPreferencesKey("is_auto_dnd_enabled")
  val SELECTED_BACKGROUND_SOUND_ID = intPreferencesKey("selected_background_sound_id")
  val LAST_NOVEMBER_PAYMENT_SHOWN_DAY = intPreferencesKey("last_november_payment_shown_day")
  val NOVEMBER_PAYMENT_SHOW_COUNT = intPreferencesKey("november_payment_show_count")
}
