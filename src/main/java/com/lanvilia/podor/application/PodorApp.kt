/*
 * Hilt application class whose onCreate turns on debug logging for the RevenueCat Purchases SDK
 * and then configures it with this context and an API key string.
 */
package com.lanvilia.podor.application

import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class PodorApp : Hilt_PodorApp() {
    override fun onCreate() {
        super.onCreate()
        Purchases.logLevel = LogLevel.DEBUG
        Purchases.configure(PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY").build())
    }
}
