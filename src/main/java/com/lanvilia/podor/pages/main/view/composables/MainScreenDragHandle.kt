/*
 * Holds a composable lambda that draws the Material 3 bottom sheet's default drag handle.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

val mainScreenDragHandle =
    @Composable {
        BottomSheetDefaults.DragHandle()
    }
