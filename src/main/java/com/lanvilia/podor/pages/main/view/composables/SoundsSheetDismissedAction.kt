package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.lanvilia.podor.pages.main.viewmodel.MainViewModel

private class SoundsSheetDismissedAction(
    private val soundsState: SheetState,
    private val viewModel: MainViewModel,
    private val isSoundsSheetShowing : MutableState<Boolean>
) : (Throwable?) -> Unit {

    // Once the sheet is hidden, clear the flag and reset the preview sound if the timer is paused.
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(e: Throwable?) {
        // Completion handler that also runs on cancellation; if the sheet is still visible, it
        // keeps its flag and sound.
        if (!soundsState.isVisible) {
            setSoundsSheetShowing(isSoundsSheetShowing, false)
            if (viewModel.timerState.value.isPaused)
                viewModel.resetBackgroundSound()
        }
    }
}

private fun setSoundsSheetShowing(state: MutableState<Boolean>, value: Boolean) { state.value = value }
