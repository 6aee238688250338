/*
 * Renders the sound picker as a modal bottom sheet. The caller owns the sheet state, the sound
 * list, the premium flag and the active ID. This composable keeps no state except the scroll
 * position and reports choices only through callbacks, so the checkmark moves only after the
 * caller passes a new activeID. Each row works out once whether it is locked and uses that for
 * both its click route and its trailing icon.
 */
package com.lanvilia.podor.pages.main.view.composables.sounds

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.main.data.Sound
import com.lanvilia.podor.ui.theme.dialogBackground
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.ui.theme.settingsCellBackground
import com.lanvilia.podor.ui.theme.settingsCellBorderColor
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.dpToSp

// Drag handle shown at the top of the sounds bottom sheet
internal val soundsSheetDragHandle: @Composable () -> Unit = {
	BottomSheetDefaults.DragHandle()
}

// Content of the save button in the sounds bottom sheet
internal val saveButtonContent: @Composable RowScope.() -> Unit = {
	Text(stringResource(R.string.save))
}

// Lists the sounds with the active one checked. A premium sound goes to onPremium for a
// non-premium user, any other to onSelect. Save closes the sheet through onCancel.
@Composable
fun SoundsBottomSheet(
	state: SheetState,
	isPremium: Boolean,
	sounds: List<Sound>,
	activeID: Int,
	onSelect: (Sound) -> Unit,
	onCancel: (Int) -> Unit,
	onPremium: (Sound) -> Unit,
	onDismiss: () -> Unit
) {
	// The sheet gets zero insets, so the navigation bar height is applied to its content by hand.
	val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

	ModalBottomSheet(
		onDismissRequest = onDismiss,
		sheetState = state,
		containerColor = dialogBackground,
		dragHandle = soundsSheetDragHandle,
		contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
	) {
		// Bottom padding comes before verticalScroll, so it sits outside the scrollable area and
		// the last row scrolls clear of the navigation bar. The horizontal padding comes after, so
		// it is inside the scroll.
		Column(
			modifier = Modifier
				.padding(bottom = bottomPadding)
				.fillMaxWidth()
				.verticalScroll(rememberScrollState())
				.padding(horizontal = 24.dp),
			verticalArrangement = Arrangement.spacedBy(8.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Text(
				text = stringResource(R.string.sounds),
				color = toolbarTitleTextColor,
				fontSize = 24.dp.dpToSp(),
				fontWeight = FontWeight.Medium
			)

			// This is a plain Column rather than a lazy list, so every sound's 56 dp row is
			// composed at once.
			for (sound in sounds) {
				// A row is locked only when sound.isPremium is true and isPremium is false; a
				// premium user never sees a locked row.
				val isLocked = sound.isPremium && !isPremium
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.height(56.dp)
						.clip(RoundedCornerShape(12.dp))
						.background(settingsCellBackground)
						.border(1.dp, settingsCellBorderColor, RoundedCornerShape(12.dp))
						.clickable { if (isLocked) onPremium(sound) else onSelect(sound) }
						.padding(horizontal = 16.dp),
					horizontalArrangement = Arrangement.spacedBy(12.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					// weight(1f) gives the name all remaining width, keeping the icon at the right
					// edge.
					Text(
						modifier = Modifier.weight(1f),
						text = sound.name,
						color = Color.White,
						fontSize = 18.dp.dpToSp()
					)
					// A locked row shows the white lock even if its id equals activeID. An
					// unlocked row shows the red check only when it is the active sound; other
					// rows show no icon.
					if (isLocked || sound.id == activeID) {
						Icon(
							modifier = Modifier.size(20.dp),
							painter = painterResource(if (isLocked) R.drawable.lock_icon else R.drawable.check_icon),
							contentDescription = null,
							tint = if (isLocked) Color.White else red
						)
					}
				}
			}

			// Save commits nothing itself: it hands back the activeID this composable received,
			// since picks were already reported through onSelect.
			Button(
				onClick = { onCancel(activeID) },
				modifier = Modifier
					.fillMaxWidth()
					.height(56.dp),
				colors = ButtonDefaults.buttonColors(
					containerColor = red,
					contentColor = Color.White
				),
				content = saveButtonContent
			)

			// Adds 16 dp below the button, on top of the 8 dp spacing and the navigation-bar
			// padding.
			Spacer(modifier = Modifier.height(16.dp))
		}
	}
}
