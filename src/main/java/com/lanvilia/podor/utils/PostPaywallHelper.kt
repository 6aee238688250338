package com.lanvilia.podor.utils

import com.lanvilia.podor.db.AppDataStore
import javax.inject.Inject

/**
 * Decides, as a paywall closes, whether the post-paywall offer follows it.
 */
class PostPaywallHelper @Inject constructor(
    private val dataStore: AppDataStore,
    private val remoteConfigManager: RemoteConfigManager
) {
    /**
     * Premium users never get the offer. Otherwise each closed paywall counts as seen; the offer
     * follows the paywall opened from onboarding, and any paywall whose count reaches the next
     * offer count, which then moves OFFER_INTERVAL paywalls ahead.
     */
    fun isEligibleToShow(isFromOnboarding: Boolean, onResult: (Boolean) -> Unit) {
        // Premium users return before counting, so their closed paywalls are never counted.
        if (dataStore.isUserPremiumDirect()) {
            onResult(false)
            return
        }
        // This paywall is counted before the comparison, so the first close ever is count 1.
        val premiumSeenCount = dataStore.getPremiumSeenCount() + 1
        dataStore.setPremiumSeenCount(premiumSeenCount)
        if (isFromOnboarding || premiumSeenCount >= dataStore.getNextOfferShowCount()) {
            // For example, an offer at count 4 moves the next one to 7, and onboarding at count 1
            // moves it to 4.
            dataStore.setNextOfferShowCount(premiumSeenCount + OFFER_INTERVAL)
            onResult(true)
        } else {
            onResult(false)
        }
    }

    companion object {
        private const val OFFER_INTERVAL = 3
    }
}
