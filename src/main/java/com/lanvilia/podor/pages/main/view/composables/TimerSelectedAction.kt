/*
 * Handles a minute pick from the time selector: premium users get the timer set, and all others
 * trigger the premium callback instead.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.lanvilia.podor.pages.main.viewmodel.MainViewModel

private class TimerSelectedAction(
    private val viewModel: MainViewModel,
    private val onPremiumFeature: () -> Unit,
    private val isUserPremium: State<Boolean>,
    private val isTimeSelectorShowing: MutableState<Boolean>,
) : (Long) -> Unit {

    override fun invoke(minute: Long) {
        if (readUserPremium(isUserPremium)) {
            viewModel.setTimer(minute)
        } else {
            onPremiumFeature.invoke()
        }
        // This runs on both branches, so the selector closes whether the timer was set or the
        // premium prompt was shown.
        setTimeSelectorShowing(isTimeSelectorShowing, false)
    }
}

private fun readUserPremium(state: State<Boolean>): Boolean = state.value

private fun setTimeSelectorShowing(state: MutableState<Boolean>, value: Boolean) { state.value = value }
