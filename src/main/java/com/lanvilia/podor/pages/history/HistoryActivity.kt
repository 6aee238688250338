/*
 * Hosts the history screen: it renders the screen with the activity's view model, shows a long
 * toast on errors and finishes on back. It then logs a page-open event and asks the view model to
 * load history.
 */
package com.lanvilia.podor.pages.history

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.lanvilia.podor.R
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.toastLong
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HistoryActivity : Hilt_HistoryActivity() {

    /**
     * Scoped to the activity by viewModels(), so it survives configuration changes, yet getHistory
     * below still runs on every onCreate, including after rotation.
     */
    val viewModel: HistoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                HistoryScreen(
                    viewModel,
                    onError = {
                        toastLong(R.string.problem_occurred)
                    },
                    onBackClick = {
                        finish()
                    }
                )
            }
        }
        eventLogger.logEvent(
            "Page Open",
            mapOf(
                "name" to "History",
            )
        )
        viewModel.getHistory()
    }
}
