/*
 * Shows the feedback page and reacts to its events. It draws FeedbackScreen inside PodorTheme with
 * the view model, then collects that view model's uiEvent flow. A back-press event closes the
 * activity. A sent event shows a long toast with the success message and then closes it.
 */
package com.lanvilia.podor.pages.feedback

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.feedback.composables.FeedbackScreen
import com.lanvilia.podor.pages.feedback.events.FeedbackUIEvent
import com.lanvilia.podor.pages.feedback.viewmodel.FeedbackViewModel
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.toastLong
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity() {
    /**
     * Obtained through viewModels(), so FeedbackScreen and the observer below use the same
     * instance.
     */
    private val viewModel: FeedbackViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                FeedbackScreen(viewModel)
            }
        }
        attachObservers()
    }

    private fun attachObservers() {
        // Collecting in lifecycleScope ties this loop to the activity's lifecycle, so it is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.uiEvent.collect {
                when (it) {
                    FeedbackUIEvent.BackPress -> finish()
                    is FeedbackUIEvent.FeedbackSent -> this@FeedbackActivity.toastLong(
                        getString(R.string.feedback_success_message)
                    ).also { finish() }
                }
            }
        }
    }
}
