package com.lanvilia.podor.db

import androidx.datastore.preferences.core.Preferences
import com.lanvilia.podor.pages.main.view.composables.BackgroundOption
import com.lanvilia.podor.pages.main.view.composables.backgroundOptions
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each Preferences snapshot into the BackgroundOption to draw, using stored colors when both
 * exist.
 */
class BackgroundOptionCollector(private val collector: FlowCollector<BackgroundOption>) :
  FlowCollector<Preferences> {
  /**
   * Emits once per snapshot, so every preferences change re-emits, even when neither color
   * changed.
   */
  override suspend fun emit(value: Preferences) {
    // Both keys must be present. If only one color is stored, it is ignored and the default option
    // is used.
    val startColor = value[PreferenceKeys.BACKGROUND_START_COLOR]
    val endColor = value[PreferenceKeys.BACKGROUND_END_COLOR]

    // Falls back to the first built-in option when no custom colors are stored
    val backgroundOption = if (startColor != null && endColor != null) {
      // isPremium is always false here, so premium state must be decided by the consumer.
      BackgroundOption(startColor, endColor, isPremium = false)
    } else {
      // Throws if backgroundOptions is empty, so that list must keep at least one entry.
      backgroundOptions.first()
    }

    collector.emit(backgroundOption)
  }
}
