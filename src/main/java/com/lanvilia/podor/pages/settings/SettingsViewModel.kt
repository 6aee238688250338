/*
 * Exposes the app's stored settings to the settings screen as flows and writes changes back
 * through the data store. Each StateFlow mirrors one data store value, skipping repeated equal
 * values, and each setter launches a coroutine that writes to the store, whose next emission then
 * updates the matching flow. Restore progress, the deeplink flag and the Do Not Disturb permission
 * check are kept apart from the store.
 */
package com.lanvilia.podor.pages.settings

import android.app.NotificationManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvilia.podor.EventLogger
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.main.view.composables.BackgroundOption
import com.lanvilia.podor.pages.main.view.composables.getBackgroundOptions
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val appDataStore: AppDataStore,
    private val eventLogger: EventLogger,
    private val savedStateHandle: SavedStateHandle,
    private val notificationManager: NotificationManager
) : ViewModel() {

    /**
     * Eagerly starts collecting when the view model is built, so readers see false only until the
     * store's first emission.
     */
    val isUserPremium: StateFlow<Boolean> = appDataStore.isUserPremium
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val isScreenOnEnabled: StateFlow<Boolean> = appDataStore.isScreenOnEnabled
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val isSessionEndSoundEnabled: StateFlow<Boolean> = appDataStore.isSessionEndSoundEnabled
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Until the store emits, the value is the first entry of getBackgroundOptions(), so that list
     * must not be empty.
     */
    val backgroundOption: StateFlow<BackgroundOption> = appDataStore.backgroundOption
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, getBackgroundOptions().first())

    val isAutoDNDEnabled: StateFlow<Boolean> = appDataStore.isAutoDNDEnabled
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Held only in memory, so it is false again whenever a new view model is created.
     */
    private val _isRestoring = mutableStateOf(false)
    val isRestoring: State<Boolean> = _isRestoring

    fun setRestoring(isRestoring: Boolean) {
        _isRestoring.value = isRestoring
    }

    /**
     * Read once at construction, and a missing "background" key gives false.
     */
    val isBackgroundDeeplink = savedStateHandle.get<Boolean>("background") ?: false

    fun setScreenOnEnabled(isEnabled: Boolean) {
        // The caller returns before the write ends, and the event is logged only after the write
        // completes.
        viewModelScope.launch {
            appDataStore.setScreenOnEnabled(isEnabled)
            eventLogger.logEvent("Keep Screen On", mapOf("enabled" to isEnabled))
        }
    }

    fun setSessionEndSoundEnabled(isEnabled: Boolean) {
        viewModelScope.launch {
            appDataStore.setSessionEndSoundEnabled(isEnabled)
            eventLogger.logEvent("Session End Sound", mapOf("enabled" to isEnabled))
        }
    }

    fun setBackgroundOption(backgroundOption: BackgroundOption) {
        viewModelScope.launch {
            appDataStore.setBackgroundOption(backgroundOption)
        }
    }

    fun setAutoDNDEnabled(isEnabled: Boolean) {
        viewModelScope.launch {
            appDataStore.setAutoDNDEnabled(isEnabled)
        }
    }

    /**
     * Asked of the system on each call, so a grant made in system settings shows on the next call.
     */
    fun isDNDPermissionGranted(): Boolean {
        return notificationManager.isNotificationPolicyAccessGranted
    }
}
