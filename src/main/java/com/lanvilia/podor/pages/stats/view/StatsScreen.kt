/*
 * Connects the stats view model to StatsScreenUI by passing the current filter, tag totals, full
 * and filtered session lists and loading flag, plus callbacks that forward a filter choice or a
 * back click.
 */
package com.lanvilia.podor.pages.stats.view

import androidx.compose.runtime.Composable
import com.lanvilia.podor.pages.stats.events.StatsUIEvent
import com.lanvilia.podor.pages.stats.viewmodel.StatsViewModel

@Composable
fun StatsScreen(viewModel: StatsViewModel) {
    val selectedStatFilter = viewModel.selectedStatFilter
    val tagDurations = viewModel.tagDurations
    val pomodoroSessions = viewModel.pomodoroSessions
    val filteredPomodoroSessions = viewModel.filteredPomodoroSessions
    val isLoading = viewModel.isLoading
    val setSelectedStatFilter = { selection: StatsSelection ->
        viewModel.setSelectedStatFilter(selection)
    }
    val onBackClick = {
        viewModel.onUIEvent(StatsUIEvent.OnBackClick)
    }
    // Each .value is read during composition, so this composable subscribes to those states and
    // recomposes when any of them changes.
    StatsScreenUI(selectedStatFilter.value,
        tagDurations.value,
        pomodoroSessions.value,
        filteredPomodoroSessions.value,
        isLoading.value,
        setSelectedStatFilter, onBackClick)
}
