/*
 * Hosts the weekly paywall Compose screen and wires its back, restore, link and continue callbacks
 * to activity actions and the shared view model. On create it reads whether it was opened from
 * onboarding and logs a page-open event. That flag is kept in the view model and later passed to
 * the post-paywall eligibility check in onDestroy, which may open the offer screen once the
 * activity finishes for good.
 */
package com.lanvilia.podor.pages.paywallweekly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferActivity
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.PostPaywallHelper
import com.lanvilia.podor.utils.openWebUrl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PaywallWeeklyActivity : Hilt_PaywallWeeklyActivity() {

    @Inject
    lateinit var postPaywallHelper: PostPaywallHelper

    internal val viewModel: PaywallWeeklyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                PaywallWeeklyScreen(
                    viewModel = viewModel,
                    onBackPress = { finish() },
                    onRestore = {
                        restorePayment { viewModel.setLoading(it) }
                    },
                    onLinkClick = { url -> openWebUrl(url) },
                    onContinue = { paymentPackage -> startPayment(paymentPackage) }
                )
            }
        }
        logPageOpen()
    }

    private fun logPageOpen() {
        // A missing extra yields false, so any launch without it counts as not from onboarding;
        // storing it in the view model lets onDestroy pass the same value that was logged here.
        viewModel.isFromOnboarding = intent.getBooleanExtra("is_from_onboarding", false)
        eventLogger.logEvent(
            "Page Open",
            mapOf(
                "name" to "Paywall Weekly",
                "isFromOnboarding" to (viewModel.isFromOnboarding)
            )
        )
    }

    override fun onDestroy() {
        // The eligibility result arrives through a callback, and only a true result logs the Post
        // Paywall page open and starts the offer screen.
        if (!isChangingConfigurations) postPaywallHelper.isEligibleToShow(viewModel.isFromOnboarding) {
            if (it) {
                eventLogger.logEvent(
                    "Page Open",
                    mapOf("name" to "Post Paywall")
                )
                // The post-paywall check runs when the paywall closes, not on a configuration
                // change, and the offer screen is started from this activity as it is torn down.
                val context: Context = this
                val intent = Intent(context, PaywallOfferActivity::class.java)
                intent.putExtras(bundleOf())
                context.startActivity(intent)
            }
        }
        super.onDestroy()
    }
}
