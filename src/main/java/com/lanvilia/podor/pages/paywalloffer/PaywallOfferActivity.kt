/*
 * Shows the paywall offer screen and sends a chosen package to startPayment, pausing the view
 * model's timer first and passing a callback that turns it back on. A lifecycle-bound observer of
 * the view state closes the screen with a short toast when there is an error and no data.
 */
package com.lanvilia.podor.pages.paywalloffer

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanvilia.podor.pages.base.BaseActivity
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.openWebUrl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class PaywallOfferActivity : Hilt_PaywallOfferActivity() {
    private val viewModel: PaywallOfferViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                PaywallOfferScreen(
                    viewModel = viewModel,
                    onBack = { finish() },
                    onPrivacyPolicy = {
                        openWebUrl("https://legal.example/privacy-policy")
                    },
                    onTermsConditions = {
                        openWebUrl("https://legal.example/terms-conditions")
                    },
                ) { pckg ->
                    eventLogger.logEvent("Post Payment Button Click")
                    viewModel.setTimerRunning(false)
                    startPayment(pckg, { viewModel.setTimerRunning(true) })
                }
            }
        }
        attachObservers()
    }

    private fun attachObservers() {
        // flowWithLifecycle only collects while the activity is at least STARTED, so the toast and
        // finish never fire in the background.
        viewModel.viewState
            .flowWithLifecycle(lifecycle)
            .onEach { viewState ->
                if (viewState.data == null && viewState.error.isNotEmpty()) {
                    Toast.makeText(this, "Problem occurred...", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            .launchIn(lifecycleScope)
    }
}
