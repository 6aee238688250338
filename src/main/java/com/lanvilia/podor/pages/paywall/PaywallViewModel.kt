/*
 * Loads the current purchase offering into a state flow that the paywall screen observes. It also
 * holds a Compose state for the overlay loading indicator used during restore. Each load first
 * publishes a loading state, then replaces it with either the error message or the current
 * offering, which may be null. The activity sets the onboarding flag.
 */
package com.lanvilia.podor.pages.paywall

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.lanvilia.podor.utils.RemoteConfigManager
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class PaywallViewModel @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
) : ViewModel() {

    var isFromOnboarding = false

    /**
     * This must stay declared above the init blocks, because property initializers and init blocks
     * run in source order and getProducts writes to it.
     */
    private val _viewState: MutableStateFlow<PaywallViewState<Offering>> =
        MutableStateFlow(PaywallViewState(isLoading = true))
    val viewState: StateFlow<PaywallViewState<Offering>> = _viewState

    init {
        getProducts()
    }

    private val _isOverlayLoadingVisible = mutableStateOf(false)
    val isOverlayLoadingVisible: State<Boolean> = _isOverlayLoadingVisible

    /**
     * This is read from remote config only once, when the view model is created.
     */
    val isYearlySubPackageEnabled: MutableState<Boolean> =
        mutableStateOf(remoteConfigManager.isYearlySubPackageEnabled())

    init {
        getProducts()
    }

    private fun getProducts() {
        _viewState.value = PaywallViewState(isLoading = true)
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                _viewState.value = PaywallViewState(
                    isLoading = false,
                    error = error.message
                )
            },
            onSuccess = { offerings ->
                _viewState.value = PaywallViewState(
                    isLoading = false,
                    data = offerings.current
                )
            }
        )
    }

    fun setLoading(isLoading: Boolean) {
        _isOverlayLoadingVisible.value = isLoading
    }
}
