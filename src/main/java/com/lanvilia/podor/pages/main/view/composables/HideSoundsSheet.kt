/*
 * Suspends the caller until the sounds sheet has finished hiding.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.material3.SheetState

private suspend fun hideSoundsSheet(soundsState: SheetState) {
    soundsState.hide()
}
