/*
 * Gives typed read access to four boolean flags, each looked up by its key on every call.
 */
package com.lanvilia.podor.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * Reads the app's remote flags; until a fetch is activated each one has the default set here.
 */
class RemoteConfigManager @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {
    init {
        // The defaults are applied asynchronously, and the task returned here is not awaited.
        firebaseRemoteConfig.setDefaultsAsync(
            mapOf(
                "is_november_deal_enabled_daily" to false,
                "is_home_offer_enabled" to false,
                "is_yearly_sub_package_enabled" to true,
                "is_weekly_paywall_enabled" to false,
            )
        )
    }

    /**
     * A getter rather than a stored value, so each read asks the config again and sees any newly
     * activated fetch.
     */
    val isHomeOfferEnabled: Boolean
        get() = firebaseRemoteConfig.getBoolean("is_home_offer_enabled")

    fun isNovemberDealEnabledDaily() = firebaseRemoteConfig.getBoolean("is_november_deal_enabled_daily")

    fun isYearlySubPackageEnabled() = firebaseRemoteConfig.getBoolean("is_yearly_sub_package_enabled")

    fun isWeeklyPaywallEnabled() = firebaseRemoteConfig.getBoolean("is_weekly_paywall_enabled")
}
