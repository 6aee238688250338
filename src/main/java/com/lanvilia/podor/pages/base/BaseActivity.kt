/*
 * Keeps the app's premium flag in AppDataStore in step with the purchase service's customer info,
 * and provides the purchase, restore, review-prompt and paywall actions that screens share.
 * Creation triggers a customer-info fetch, which writes the premium flag and logs any entitlement
 * with a billing issue. startPayment and restorePayment report through caller lambdas, store the
 * flag, then finish the activity. showPaywall picks between two paywall screens using a
 * remote-config switch and a per-day counter kept in AppDataStore.
 */
package com.lanvilia.podor.pages.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.auth.FirebaseAuth
import com.lanvilia.podor.EventLogger
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.paywallnovember.PaywallNovemberActivity
import com.lanvilia.podor.pages.paywallweekly.PaywallWeeklyActivity
import com.lanvilia.podor.utils.RemoteConfigManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Open base for screens; subclasses get the injected fields, which the purchase callbacks read, so
 * injection must complete before onCreate's status check answers.
 */
open class BaseActivity : ComponentActivity() {

    @Inject lateinit var appDataStore: AppDataStore

    @Inject lateinit var firebaseAuth : FirebaseAuth

    @Inject lateinit var remoteConfigManager : RemoteConfigManager

    @Inject lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Runs on every creation, including recreation after configuration changes, so the stored
        // premium flag is refreshed each time.
        checkSubscriptionStatus()
    }


    private fun checkSubscriptionStatus() {
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                Log.d("CustomerInfo", error.message)
            }

            override fun onReceived(customerInfo: CustomerInfo) {

                // Writing the flag is suspending, so it runs in lifecycleScope and is cancelled if
                // the activity is destroyed first.
                lifecycleScope.launch {
                    handleCustomerInfo(customerInfo, this@BaseActivity)
                }

                // Report the first entitlement that has a billing issue, if any
                val has = customerInfo.entitlements.all.values.firstOrNull {
                    it.billingIssueDetectedAt != null
                }

                // has is null when no entitlement carries a billing-issue time, and then nothing
                // is logged; userId may be null when nobody is signed in.
                if (has != null) {
                    val params = mapOf(
                        "userId" to (firebaseAuth.currentUser?.uid),
                        "productIdentifier" to (has.productIdentifier),
                        "billingIssueDetectedAt" to (has.billingIssueDetectedAt)
                    )
                    eventLogger.logEvent("Billing Issue", params)
                }
            }
        })
    }

    /**
     * Premium if either collection is non-empty; for example no active entitlements but one active
     * subscription still yields true, and both empty yields false.
     */
    private suspend fun handleCustomerInfo(customerInfo: CustomerInfo, activity: BaseActivity) {
        activity.appDataStore.setUserPremium(customerInfo.entitlements.active.isNotEmpty() || customerInfo.activeSubscriptions.isNotEmpty())
    }

    /**
     * Calls loadingListener(true) before any network work; the success paths call it with false
     * before showing a toast.
     */
    fun restorePayment(loadingListener: (Boolean) -> Unit) {
        loadingListener(true)
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                Log.d("CustomerInfo", error.message)
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                // Fast path: an already active subscription skips the store restore and marks the
                // user premium directly.
                if (customerInfo.activeSubscriptions.isNotEmpty()) {
                    loadingListener(false)
                    Toast.makeText(this@BaseActivity, "You are Premium!", Toast.LENGTH_SHORT).show()
                    lifecycleScope.launch {
                        appDataStore.setUserPremium(!customerInfo.activeSubscriptions.isEmpty())
                        finish()
                    }

                } else {
                    // Otherwise asks the store to restore purchases; unlike the fast path, the
                    // outcome is judged by active entitlements rather than active subscriptions.
                    Purchases.sharedInstance.restorePurchasesWith(
                        onSuccess = { info ->
                            loadingListener(false)
                            if (info.entitlements.active.isNotEmpty()) {
                                Toast.makeText(
                                    this@BaseActivity,
                                    "You are Premium!",
                                    Toast.LENGTH_SHORT
                                ).show()
                                lifecycleScope.launch {
                                    appDataStore.setUserPremium(true)
                                    finish()
                                }
                            } else {
                                // The activity stays open here so the user can still buy.
                                Toast.makeText(
                                    this@BaseActivity,
                                    "No active subscription found!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    )
                }
            }
        })
    }

    /**
     * Launches the purchase flow for pckg from this activity; the optional onError runs after any
     * failure or cancellation, while onSuccess is never invoked in this method.
     */
    fun startPayment(pckg : Package, onError: (() -> Unit)? = null, onSuccess : (() -> Unit)? = null) {
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(this, pckg).build(),
            onError = { error, userCancelled ->
                if (userCancelled) {
                    eventLogger.logEvent("Payment Cancelled", mapOf("error_message" to "user cancelled"))
                } else {
                    eventLogger.logEvent("Payment Cancelled", mapOf("code" to error.code.code, "error_message" to error.message)) }
                onError?.invoke()
            },
            onSuccess = { _, customerInfo ->
                Toast.makeText(this@BaseActivity, "You are Premium!", Toast.LENGTH_SHORT).show()
                eventLogger.logEvent("Payment Success")
                lifecycleScope.launch {
                    // The flag is stored before finish and the rating request, using the same rule
                    // as handleCustomerInfo.
                    appDataStore.setUserPremium(!customerInfo.activeSubscriptions.isEmpty() || !customerInfo.entitlements.active.isEmpty())
                    finish()
                    showInAppRating()
                }
            }
        )
    }

    /**
     * Two-step review flow: request a ReviewInfo, then launch it with that result; failures are
     * only logged, and a completed flow does not show whether a prompt appeared.
     */
    fun showInAppRating() {
        val manager = ReviewManagerFactory.create(this@BaseActivity)
        val request = manager.requestReviewFlow();
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this@BaseActivity, reviewInfo)
                flow.addOnCompleteListener {
                    Log.v("ReviewManager", "Complete: $it")
                }
            } else {
                val exc = task.exception;
                if (exc != null) {
                    Log.v("ReviewManager", "Failed: $exc")
                }
            }
        }
    }

    /**
     * isFromOnboarding is passed to either paywall under the "is_from_onboarding" extra.
     */
    fun showPaywall(isFromOnboarding: Boolean = false) {
        val isNovemberEnabled = remoteConfigManager.isNovemberDealEnabledDaily()
        val savedDay = appDataStore.lastNovemberPaymentShownDay
        var today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        // The November paywall is shown at most twice per day, otherwise the weekly one
        if(isNovemberEnabled){
            // A new day-of-year resets the counter; only the day number is compared, for example
            // saved 300 and today 301 resets to 0.
            if(today != savedDay){
                appDataStore.novemberPaymentShowCount = 0
                appDataStore.lastNovemberPaymentShownDay = today
            }
            val count = appDataStore.novemberPaymentShowCount
            // With count 0 the November screen opens and 1 is stored, with 1 it opens and 2 is
            // stored, and at 2 control falls through to the weekly paywall.
            if (count < 2) {
                appDataStore.novemberPaymentShowCount = (count + 1)
                this.startActivity(
                    Intent(this, PaywallNovemberActivity::class.java).putExtras(
                        bundleOf("is_from_onboarding" to isFromOnboarding)
                    )
                )
                // Returning here keeps the weekly paywall from opening as well.
                return
            }

        }
        // Reached when the deal is disabled or today's two showings are used up.
        this.startActivity(
            Intent(this, PaywallWeeklyActivity::class.java).putExtras(
                bundleOf("is_from_onboarding" to isFromOnboarding)
            )
        )

    }


}
