/*
 * Hosts the November paywall in Compose and wires the screen's back, legal-link and continue
 * callbacks to this activity. After setting content, it starts watching the view model's state and
 * logs a page-open event. The view model instance is the one handed to the screen, so the activity
 * and the screen observe the same loading and offer data. A failed offer load makes the activity
 * show a toast and close itself.
 */
package com.lanvilia.podor.pages.paywallnovember

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.openWebUrl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class PaywallNovemberActivity : Hilt_PaywallNovemberActivity() {

    private val viewModel: PaywallNovemberViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                PaywallNovemberScreen(
                    viewModel = viewModel,
                    onBack = { finish() },
                    onPrivacyPolicy = {
                        openWebUrl("https://podor-legal.example/Privacy-Policy-59bc3f2cf7b449d4b2e891db98cc46c3")
                    },
                    onTermsConditions = {
                        openWebUrl("https://podor-legal.example/Terms-Conditions-9dd4689bfad84912a98c65716fd5b2e4")
                    },
                    onContinue = {
                        eventLogger.logEvent("Post Payment Button Click")
                        startPayment(it)
                    }
                )
            }
        }
        // Collection runs only while the lifecycle is at least started, and it restarts after the
        // activity returns to the foreground.
        attachObservers()
        logPageOpen()
    }

    private fun logPageOpen() {
        // The flag is false when the launching intent carries no such extra.
        val isFromOnboarding = intent.getBooleanExtra("is_from_onboarding", false)
        eventLogger.logEvent(
            "Paywall November Open",
            mapOf(
                "name" to "Paywall November",
                "isFromOnboarding" to isFromOnboarding
            )
        )
    }

    private fun attachObservers() {
        viewModel.viewState
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The page closes only when no data arrived and an error message is present, so a
                // state with data is never treated as a failure.
                if (it.data == null && it.error.isNotEmpty()) {
                    Toast.makeText(this, "Problem occurred...", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            .launchIn(lifecycleScope)
    }
}
