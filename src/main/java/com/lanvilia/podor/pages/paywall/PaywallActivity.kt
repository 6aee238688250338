/*
 * Shows the paywall in Compose and wires its back, restore, link and continue actions to the
 * activity. After setting content, it reads from the intent whether the page was opened from
 * onboarding and keeps that flag in the view model. onDestroy later uses the flag to decide
 * whether to open the post-paywall offer page.
 */
package com.lanvilia.podor.pages.paywall

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.lanvilia.podor.pages.base.BaseActivity
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferActivity
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.PostPaywallHelper
import com.lanvilia.podor.utils.openWebUrl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PaywallActivity : Hilt_PaywallActivity() {

    @Inject
    lateinit var postPaywallHelper: PostPaywallHelper

    private val viewModel by viewModels<PaywallViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                PaywallScreen(
                    viewModel = viewModel,
                    onBackPress = {
                        finish()
                    },
                    onRestore = {
                        restorePayment {
                            // The restore callback reports a Boolean that turns the view model's
                            // overlay loading indicator on or off.
                            viewModel.setLoading(it)
                        }
                    },
                    onLinkClick = { openWebUrl(url = it) },
                    onContinue = { startPayment(it) },
                )
            }
        }
        logPageOpen()
    }

    private fun logPageOpen() {
        // Defaults to false when the intent has no such extra.
        viewModel.isFromOnboarding = intent.getBooleanExtra("is_from_onboarding", false)
        eventLogger.logEvent(
            "Page Open",
            mapOf(
                "name" to "Paywall",
                "isFromOnboarding" to viewModel.isFromOnboarding,
            )
        )
    }

    override fun onDestroy() {
        // This is skipped during configuration changes such as rotation, so the offer page only
        // follows a real destroy. The helper decides eligibility asynchronously from the
        // onboarding flag.
        if (!isChangingConfigurations) postPaywallHelper.isEligibleToShow(viewModel.isFromOnboarding) {
            if (it) {
                eventLogger.logEvent(
                    "Page Open",
                    mapOf("name" to "Post Paywall")
                )
                val bundle = bundleOf()
                val postPaywallActivityIntent = Intent(this, PaywallOfferActivity::class.java)
                postPaywallActivityIntent.putExtras(bundle)
                startActivity(postPaywallActivityIntent)
            }
        }
        super.onDestroy()
    }
}
