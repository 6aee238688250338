/*
 * Hosts the stats screen in Compose and shares one StatsViewModel with it. It turns the view
 * model's UI events into navigation: opening the paywall, closing, or showing an error toast and
 * then closing. A page-open event is logged each time the activity is created.
 */
package com.lanvilia.podor.pages.stats.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.paywall.PaywallActivity
import com.lanvilia.podor.pages.stats.events.StatsUIEvent
import com.lanvilia.podor.pages.stats.viewmodel.StatsViewModel
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.toastLong
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StatsActivity : Hilt_StatsActivity() {
    /**
     * viewModels() scopes the instance to this activity, so it survives configuration changes, and
     * the screen and the observer read the same one.
     */
    private val viewModel: StatsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PodorTheme {
                StatsScreen(viewModel)
            }
        }

        attachObservers()

        eventLogger.logEvent(
            "Page Open",
            mapOf("name" to "Stats")
        )
    }

    private fun attachObservers() {
        // The collection is cancelled when the activity is destroyed, but it is not paused while
        // the activity is stopped.
        lifecycleScope.launch {
            viewModel.uiEvent.collect {
                // Events other than these three are ignored.
                if (it == StatsUIEvent.Premium) {
                    val bundle = bundleOf()

                    val intent = Intent(this@StatsActivity, PaywallActivity::class.java)
                    intent.putExtras(bundle)

                    startActivity(intent)
                } else if (it == StatsUIEvent.OnBackClick) {
                    finish()
                } else if (it == StatsUIEvent.Error) {
                    // The toast is shown before finish(), so the message stays visible after the
                    // screen closes.
                    this@StatsActivity.toastLong(R.string.problem_occurred)
                    finish()
                }
            }
        }
    }
}
