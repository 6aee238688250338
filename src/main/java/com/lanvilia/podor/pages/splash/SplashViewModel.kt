/*
 * Exposes the stored background choice as a StateFlow that always holds a value, so readers need
 * not wait on the data store. It is shared eagerly, so collection starts when the view model is
 * created, not when a screen first subscribes.
 */
package com.lanvilia.podor.pages.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.main.view.composables.BackgroundOption
import com.lanvilia.podor.pages.main.view.composables.backgroundOptions
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class SplashViewModel @Inject constructor(
    private val appDataStore: AppDataStore
) : ViewModel() {
    /**
     * Until the store emits, the value is the first entry of backgroundOptions, so that list must
     * not be empty. distinctUntilChanged drops an emission equal to the one before it.
     */
    val backgroundOption: StateFlow<BackgroundOption> = appDataStore.backgroundOption.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, backgroundOptions.first())
}
