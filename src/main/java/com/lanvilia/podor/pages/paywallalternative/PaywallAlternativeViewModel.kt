/*
 * Loads the current RevenueCat offering for a paywall screen and exposes it as a StateFlow of
 * PaywallViewState that moves from loading to either an error message or data. A separate Compose
 * State flag drives an overlay loading indicator that callers toggle through setLoading. Fetching
 * starts during construction, so the screen can collect viewState immediately.
 */
package com.lanvilia.podor.pages.paywallalternative

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.lanvilia.podor.pages.paywall.PaywallViewState
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PaywallAlternativeViewModel @Inject constructor() : ViewModel() {
    var isFromOnboarding = false

    private val _viewState = MutableStateFlow(PaywallViewState<Offering?>(isLoading = true))
    val viewState: StateFlow<PaywallViewState<Offering?>> = _viewState

    init {
        getProducts()
    }

    private val _isOverlayLoadingVisible = mutableStateOf(false)
    val isOverlayLoadingVisible: State<Boolean> = _isOverlayLoadingVisible

    init {
        getProducts()
    }

    private fun getProducts() {
        // Each callback replaces the whole state, so error and data are never set together.
        _viewState.value = PaywallViewState(isLoading = true)
        Purchases.sharedInstance.getOfferingsWith({ error: PurchasesError ->
            _viewState.value = PaywallViewState(error = error.message)
        }) { offerings: Offerings ->
            _viewState.value = PaywallViewState(data = offerings.current)
        }

    }
    fun setLoading(isLoading: Boolean) {
        _isOverlayLoadingVisible.value = isLoading
    }
}
