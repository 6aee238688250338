/*
 * Closure that first runs the supplied explore callback and then hides the new-feature prompt, so
 * if the callback throws, the prompt stays visible.
 */
package com.lanvilia.podor.pages.main.view.composables

import com.lanvilia.podor.pages.main.viewmodel.MainViewModel

private class DismissNewFeatureAndExploreAction(
    private val onExploreClick: () -> Unit,
    private val viewModel: MainViewModel,
) : () -> Unit {

    override fun invoke() {
        onExploreClick.invoke()
        viewModel.setNewFeatureDNDVisible(isVisible = false)
    }
}
