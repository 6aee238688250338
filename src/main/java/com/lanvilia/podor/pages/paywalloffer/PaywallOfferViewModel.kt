/*
 * Holds the paywall offer screen's state: the RevenueCat offering, fetched once at construction,
 * and UI flags the screen sets itself. Each fetch result replaces the loading state with a fresh
 * PaywallViewState that holds either the chosen offering or the error message. The countdown,
 * timer and overlay values are Compose State that change only through the setters, so the screen
 * drives the timer and this class just keeps it.
 */
package com.lanvilia.podor.pages.paywalloffer

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.lanvilia.podor.pages.paywall.PaywallViewState
import com.lanvilia.podor.utils.RemoteConfigManager
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class PaywallOfferViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val remoteConfigManager: RemoteConfigManager
) : ViewModel() {

    /**
     * Starts out loading, so the screen shows progress before the first fetch result arrives.
     */
    private val _viewState = MutableStateFlow(
        PaywallViewState<Offering>(
            isLoading = true
        )
    )
    val viewState: StateFlow<PaywallViewState<Offering>> = _viewState

    private val _isOverlayLoadingVisible = mutableStateOf(false)
    val isOverlayLoadingVisible: State<Boolean> = _isOverlayLoadingVisible

    /**
     * The countdown starts at 60, and setRemainingTime overwrites it with no range check.
     */
    private val _remainingTime = mutableIntStateOf(60)
    val remainingTime: State<Int> = _remainingTime

    private val _isTimerRunning = mutableStateOf(true)
    val isTimerRunning: State<Boolean> = _isTimerRunning

    /**
     * Reads the is_from_home argument and falls back to false when it is absent.
     */
    val isFromHome = savedStateHandle.getStateFlow("is_from_home", false)

    init {
        getProducts()
    }

    private fun getProducts() {
        // Each call resets to loading, which drops any earlier data or error.
        _viewState.value = PaywallViewState(isLoading = true)
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                _viewState.value =
                    PaywallViewState(
                        error = error.message
                    )
            },
            onSuccess = {
                _viewState.value =
                    PaywallViewState(
                        data = when {
                            // With the remote flag on, the offering with identifier
                            // weekly_included is used; otherwise the current offering is used, and
                            // either one may be null.
                            remoteConfigManager.isWeeklyPaywallEnabled() ->
                                it.get("weekly_included")

                            else ->
                                it.current
                        }
                    )
            }
        )
    }

    fun setLoading(isLoading: Boolean) {
        _isOverlayLoadingVisible.value = isLoading
    }

    fun setRemainingTime(time: Int) {
        _remainingTime.value = time
    }

    fun setTimerRunning(isRunning: Boolean) {
        _isTimerRunning.value = isRunning
    }
}
