/*
 * Closure that hides the new-feature prompt by setting its visibility to false.
 */
package com.lanvilia.podor.pages.main.view.composables

import com.lanvilia.podor.pages.main.viewmodel.MainViewModel

private class DismissNewFeatureAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setNewFeatureDNDVisible(isVisible = false)
    }
}
