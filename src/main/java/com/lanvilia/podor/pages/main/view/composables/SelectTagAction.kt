/*
 * Handles a tag pick in three steps: the view model records the tag, the sheet is hidden in the
 * given scope, and the showing flag is cleared afterwards. The flag is Compose state, so clearing
 * it recomposes whatever reads it.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.lanvilia.podor.pages.main.viewmodel.MainViewModel
import com.lanvilia.podor.pages.tags.common.Tag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SelectTagAction(
    private val viewModel: MainViewModel,
    private val scope: CoroutineScope,
    private val tagSheetState: SheetState,
    private val isTagSheetShowing: MutableState<Boolean>,
) : (Tag) -> Unit {

    override fun invoke(tag: Tag) {
        viewModel.selectTag(tag)
        // Hide the tag sheet, then drop the showing flag once it is no longer visible.
        scope
            .launch { tagSheetState.hide() }
            .invokeOnCompletion {
                // The completion handler also runs when the hide is cancelled, so this check keeps
                // the flag set if the sheet is still on screen.
                if (!tagSheetState.isVisible) {
                    setTagSheetShowing(isTagSheetShowing, false)
                }
            }
    }
}

private fun setTagSheetShowing(state: MutableState<Boolean>, value: Boolean) { state.value = value }
