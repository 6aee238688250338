/*
 * Loads the weekly paywall offering from RevenueCat as soon as the view model is created and
 * exposes it as a StateFlow that moves from loading to either an error or the offering. From the
 * same offering it derives, as a whole percentage, how much cheaper the annual package is than a
 * year of weekly purchases. A separate Compose state holds the overlay spinner that the activity
 * toggles during restore, and isFromOnboarding is written by the activity so it outlives
 * configuration changes.
 */
package com.lanvilia.podor.pages.paywallweekly

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.lanvilia.podor.pages.paywall.PaywallViewState
import com.lanvilia.podor.utils.RemoteConfigManager
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

@HiltViewModel
class PaywallWeeklyViewModel @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) : ViewModel() {

    var isFromOnboarding = false

    private val _viewState: MutableStateFlow<PaywallViewState<Offering>> =
        MutableStateFlow(PaywallViewState(isLoading = true))
    val viewState: StateFlow<PaywallViewState<Offering>> = _viewState

    private val _isOverlayLoadingVisible = mutableStateOf(false)
    val isOverlayLoadingVisible: State<Boolean> = _isOverlayLoadingVisible

    /**
     * Stays null unless both annual and weekly prices are present, and nothing here resets it once
     * set.
     */
    private val _annualSavingPercentage = mutableStateOf<Int?>(null)
    val annualSavingPercentage: State<Int?> = _annualSavingPercentage

    init {
        getProducts()
    }

    private fun getProducts() {
        // Each callback below replaces the whole state object rather than copying this one.
        _viewState.value = PaywallViewState(isLoading = true)

        Purchases.sharedInstance.getOfferingsWith(
            { error ->
                _viewState.value =
                    PaywallViewState(error = error.message)
            },
            { offerings ->
                _viewState.value =
                    PaywallViewState(data = offerings["weekly_included"])

                // The data set above is null when the offerings have no weekly_included entry, and
                // then no saving is computed.
                offerings["weekly_included"]?.let { offering ->
                    val annualPrice = offering.annual?.product?.price?.amountMicros
                    val weeklyPrice = offering.weekly?.product?.price?.amountMicros

                    if (annualPrice != null && weeklyPrice != null) {
                        // Annual price compared to 52 weeks of the weekly price
                        val annualSaving = annualPrice.toFloat() / (weeklyPrice.toFloat() * 52)
                        // With an annual price of 40,000,000 micros and a weekly price of
                        // 1,000,000, the ratio is 40/52, about 0.769, giving 23.07 and truncating
                        // to 23; an annual price above 52 weeks of the weekly price gives a
                        // negative result.
                        _annualSavingPercentage.value = ((1 - annualSaving) * 100).toInt()
                    }
                }
            })
    }

    /**
     * This changes only the overlay flag; viewState keeps its own loading state from the offerings
     * fetch.
     */
    fun setLoading(isLoading: Boolean) {
        _isOverlayLoadingVisible.value = isLoading
    }
}
