// Stand-in for com.revenuecat.purchases: RevenueCat's client API (the real package is not served; no billing
// service here). It answers unpaid: no entitlements, no active subscriptions, a purchase fails, restore finds
// nothing. Offerings come from catalogue.json beside this file. Only a test setting
// Purchases.testPurchaseSucceeds makes a purchase succeed; it then grants the "premium" entitlement.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Unlike the RevenueCat SDK, every callback here runs synchronously on the caller's thread and
 * nothing reaches a store or the network. Customer info exists only in memory for the life of this
 * instance.
 */
enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchaseParams(val activity: Activity, val packageToPurchase: Package) {
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}

enum class PurchasesErrorCode(val code: Int, val description: String) {
    PurchaseNotAllowedError(3, "The device or user is not allowed to make the purchase."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String = code.description
}

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val productIdentifier: String,
    val billingIssueDetectedAt: Date?,
)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
}

class CustomerInfo(val entitlements: EntitlementInfos, val activeSubscriptions: Set<String>)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>) {
    val lifetime: Package? get() = availablePackages.firstOrNull { it.identifier == "\$rc_lifetime" }
    val annual: Package? get() = availablePackages.firstOrNull { it.identifier == "\$rc_annual" }
    val monthly: Package? get() = availablePackages.firstOrNull { it.identifier == "\$rc_monthly" }
    val weekly: Package? get() = availablePackages.firstOrNull { it.identifier == "\$rc_weekly" }
}

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]
}

class Purchases private constructor() {
    internal var customerInfo = CustomerInfo(EntitlementInfos(emptyMap()), emptySet())
    internal val offerings: Offerings by lazy { loadCatalogue() }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) = callback.onReceived(customerInfo)

    companion object {
        var logLevel: LogLevel = LogLevel.INFO

        /** Test hook: only a test's own code sets this; then purchases succeed and grant "premium". */
        @VisibleForTesting
        var testPurchaseSucceeds = false

        lateinit var sharedInstance: Purchases
            private set

        fun configure(configuration: PurchasesConfiguration): Purchases = Purchases().also { sharedInstance = it }
    }
}

/**
 * onError is never called here. The SDK fetches offerings and can report a failure.
 */
fun Purchases.getOfferingsWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (offerings: Offerings) -> Unit,
) = onSuccess(offerings)

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (purchase: StoreTransaction?, customerInfo: CustomerInfo) -> Unit,
) {
    if (!Purchases.testPurchaseSucceeds) {
        onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Billing service not available"), false)
        return
    }
    val product = purchaseParams.packageToPurchase.product
    val subscriptions = customerInfo.activeSubscriptions + listOfNotNull(product.id.takeIf { product.period != null })
    val entitlement = EntitlementInfo("premium", true, product.id, null)
    customerInfo = CustomerInfo(EntitlementInfos(mapOf(entitlement.identifier to entitlement)), subscriptions)
    onSuccess(StoreTransaction(listOf(product.id)), customerInfo)
}

/**
 * This hands back the in-memory customerInfo as it stands, without asking any store the way the
 * SDK's restore does.
 */
fun Purchases.restorePurchasesWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (customerInfo: CustomerInfo) -> Unit,
) = onSuccess(customerInfo)

private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

private fun loadCatalogue(): Offerings {
    val json = Purchases::class.java.getResourceAsStream("catalogue.json")!!.bufferedReader().use { JSONObject(it.readText()) }
    val products = json.getJSONArray("products").objects().associate { p ->
        val currency = p.getString("currency")
        val price = Price(p.getString("formatted"), p.getLong("amountMicros"), currency)
        val period = p.optString("period").takeIf { it.isNotEmpty() }?.let { Period.create(it) }
        val options = period?.let { basePeriod ->
            val trial = p.optString("freeTrial").takeIf { it.isNotEmpty() }?.let {
                SubscriptionOption(listOf(PricingPhase(Period.create(it), Price("Free", 0, currency)), PricingPhase(basePeriod, price)))
            }
            SubscriptionOptions(listOfNotNull(SubscriptionOption(listOf(PricingPhase(basePeriod, price))), trial))
        }
        p.getString("id") to StoreProduct(p.getString("id"), price, period, options)
    }
    val all = json.getJSONArray("offerings").objects().associate { o ->
        o.getString("id") to Offering(o.getString("id"), o.getJSONArray("packages").objects().map {
            Package(it.getString("id"), products.getValue(it.getString("product")))
        })
    }
    return Offerings(all[json.getString("current")], all)
}
