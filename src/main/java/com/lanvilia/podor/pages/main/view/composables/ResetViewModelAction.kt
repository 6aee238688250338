/*
 * Closure that calls reset on the main view model each time it runs.
 */
package com.lanvilia.podor.pages.main.view.composables

import com.lanvilia.podor.pages.main.viewmodel.MainViewModel

private class ResetViewModelAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.reset()
    }
}
