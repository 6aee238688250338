/*
 * Fetches two packages from RevenueCat offerings once, from init: the lifetime package of the
 * "weekly_included" offering and the "LifetimeOffer" package of the current offering. It publishes
 * them as a pair in a state flow that the activity observes. Alongside that flow, it exposes
 * Compose state for an overlay spinner, which callers switch through setLoading. It also exposes
 * the percentage by which the offer undercuts the regular lifetime price.
 */
package com.lanvilia.podor.pages.paywallnovember

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lanvilia.podor.pages.paywall.PaywallViewState
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class PaywallNovemberViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The flow starts in the loading state, so observers see loading before the fetch result
     * arrives.
     */
    private val _viewState = MutableStateFlow(PaywallViewState<Pair<Package?, Package?>>(isLoading = true))
    val viewState: StateFlow<PaywallViewState<Pair<Package?, Package?>>> = _viewState

    private val _isOverlayLoadingVisible = mutableStateOf(false)
    val isOverlayLoadingVisible: State<Boolean> = _isOverlayLoadingVisible

    /**
     * This stays null unless both packages and both prices were found.
     */
    private val _lifetimeSavingPercentage = mutableStateOf<Int?>(null)
    val lifetimeSavingPercentage: State<Int?> = _lifetimeSavingPercentage

    init {
        getProducts()
    }

    private fun getProducts() {
        _viewState.value = PaywallViewState(isLoading = true)

        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                _viewState.value = PaywallViewState(error = error.message)
            },
            onSuccess = { offerings ->
                val lifetime = offerings.get("weekly_included")?.lifetime
                val lifetimeNovember = offerings.current?.availablePackages?.firstOrNull {
                    // Either side of the pair may be null when its offering or package is missing,
                    // and the state is still published with that null.
                    it.identifier == "LifetimeOffer"
                }

                _viewState.value = PaywallViewState(
                    data = Pair(lifetime, lifetimeNovember)
                )

                // Percentage saved by the offer package compared to the regular lifetime package
                val lifetimePrice = lifetime?.product?.price?.amountMicros
                val lifetimeNovemberPrice = lifetimeNovember?.product?.price?.amountMicros
                if (lifetimePrice != null && lifetimeNovemberPrice != null) {
                    // For example, a regular price of 80,000,000 micros and an offer price of
                    // 20,000,000 give 1 − 0.25 = 0.75, which becomes 75. An offer priced above the
                    // regular one gives a negative value, and toInt truncates any fraction.
                    val savingPercentage =
                        ((1 - (lifetimeNovemberPrice.toFloat() / lifetimePrice)) * 100).toInt()
                    _lifetimeSavingPercentage.value = savingPercentage
                }
            }
        )
    }

    /**
     * This only drives the overlay spinner and leaves viewState's own loading flag untouched.
     */
    fun setLoading(isLoading: Boolean) {
        _isOverlayLoadingVisible.value = isLoading
    }
}
