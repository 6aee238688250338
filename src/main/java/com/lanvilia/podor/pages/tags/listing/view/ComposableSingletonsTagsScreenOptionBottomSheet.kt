/*
 * Holds a shared composable lambda that draws the default bottom sheet drag handle.
 */
package com.lanvilia.podor.pages.tags.listing.view

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

object ComposableSingletonsTagsScreenOptionBottomSheet {
    internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
