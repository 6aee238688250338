package com.lanvilia.podor.pages.main.view.composables.sounds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanvilia.podor.R

// Drag handle shown at the top of the sounds bottom sheet
internal val soundsSheetDragHandle: @Composable () -> Unit = {
	BottomSheetDefaults.DragHandle()
}

// Content of the save button in the sounds bottom sheet
internal val saveButtonContent: @Composable RowScope.() -> Unit = {
	Text(stringResource(R.string.save))
}
