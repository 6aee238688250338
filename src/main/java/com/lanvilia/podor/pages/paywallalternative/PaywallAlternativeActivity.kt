/*
 * Hosts the alternative paywall as a Compose screen. Its callbacks are wired to closing the page,
 * restoring purchases, opening links and starting a payment, and the view model holds the loading
 * state and the onboarding flag. On creation the flag is read from the intent and a page-open
 * event is logged. When the activity is finally destroyed, the post-paywall helper decides whether
 * the offer page should follow, and it is launched if so.
 */
package com.lanvilia.podor.pages.paywallalternative

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.lanvilia.podor.pages.base.BaseActivity
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferActivity
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.PostPaywallHelper
import com.lanvilia.podor.utils.openWebUrl
import com.lanvilia.podor.utils.startActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PaywallAlternativeActivity : Hilt_PaywallAlternativeActivity() {
    private val viewModel : PaywallAlternativeViewModel by viewModels()
    @Inject lateinit var postPaywallHelper: PostPaywallHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                // Restore progress flows through the loading listener into the view model, and
                // onContinue hands the chosen package to startPayment.
                PaywallAlternativeScreen(
                    viewModel = viewModel,
                    onBackPress = { finish() },
                    onRestore = {
                        restorePayment(
                            loadingListener = { viewModel.setLoading(it) }
                        )
                    },
                    onLinkClick = { openWebUrl(it) },
                    onContinue = { startPayment(it) }
                )
            }
        }
        logPageOpen()
    }

    private fun logPageOpen() {
        // The flag must be stored here because onDestroy passes it to the eligibility check; it is
        // false when the intent lacks the extra.
        viewModel.isFromOnboarding = intent.getBooleanExtra("is_from_onboarding", false)
        eventLogger.logEvent(
            "Page Open",
            mapOf(
                "name" to "Paywall Alternative",
                "isFromOnboarding" to viewModel.isFromOnboarding
            )
        )
    }

    override fun onDestroy() {
        // The check is skipped during configuration changes such as rotation, so the offer page
        // can only open when the activity is really going away, not on every recreation.
        if (!isChangingConfigurations) postPaywallHelper.isEligibleToShow(isFromOnboarding = viewModel.isFromOnboarding) {
            if (it) {
                eventLogger.logEvent(
                    "Page Open",
                    mapOf(
                        "name" to "Post Paywall"
                    )
                )
                startActivity<PaywallOfferActivity>()
            }
        }
        super.onDestroy()
    }
}
