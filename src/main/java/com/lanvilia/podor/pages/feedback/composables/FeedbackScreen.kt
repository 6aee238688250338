/*
 * Connects FeedbackScreenUI to the view model. Back clicks become a BackPress event, which the
 * activity turns into finish(). Send passes whatever onSend receives to sendFeedback.
 */
package com.lanvilia.podor.pages.feedback.composables

import androidx.compose.runtime.Composable
import com.lanvilia.podor.pages.feedback.events.FeedbackUIEvent
import com.lanvilia.podor.pages.feedback.viewmodel.FeedbackViewModel

@Composable
fun FeedbackScreen(viewModel: FeedbackViewModel) {
    FeedbackScreenUI(
        onBackClick = {
            viewModel.onUIEvent(FeedbackUIEvent.BackPress)
        },
        onSend = {
            viewModel.sendFeedback(it)
        }
    )
}
