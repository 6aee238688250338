/*
 * Draws the main focus-timer screen over the chosen background. The screen has a top bar of
 * navigation buttons, the countdown with chips for the selected tag and sound, start/pause and
 * finish controls, and a premium banner for non-premium users. Data flows one way from
 * MainViewModel (timer state, premium flag, tags, sounds, background option) into the layout, and
 * user actions go back through view model calls or the navigation callbacks the caller passes in.
 * Locally remembered flags decide whether the tags sheet, the duration dialog and the sounds sheet
 * are in composition, while the do-not-disturb feature dialog follows a view model flag.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.lanvilia.podor.R
import com.lanvilia.podor.common.composables.snappingrow.DurationPickerComponent
import com.lanvilia.podor.pages.main.view.composables.sounds.SoundsBottomSheet
import com.lanvilia.podor.pages.main.viewmodel.MainViewModel
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.ui.theme.dialogBackground
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.DurationManager
import com.lanvilia.podor.utils.drawAnimatedBorder
import com.lanvilia.podor.utils.dpToSp

import kotlinx.coroutines.launch

/**
 * Root screen composable that owns the open/closed flags of its sheets and dialogs and routes
 * navigation out through the lambda parameters. onFinish runs only from the check button while the
 * timer is paused, and onPremiumFeature runs only when a locked sound is tapped.
 */
@Composable
fun MainScreen(
    viewModel: MainViewModel,
    onStatsClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onExploreClick: () -> Unit,
    onProClick: () -> Unit,
    onOfferClick: () -> Unit,
    onPremiumFeature: () -> Unit,
    onFinish: () -> Unit
) {
    val isUserPremium = viewModel.isUserPremium.collectAsState()
    val timerState = viewModel.timerState.collectAsState()
    // Fraction of the session already elapsed, animated so each change of leftTime glides over one
    // second instead of jumping. For example, totalTime 1500 and leftTime 1200 give (1500 - 1200)
    // / 1500 = 0.2.
    val progress by animateFloatAsState(
        (timerState.value.totalTime - timerState.value.leftTime).toFloat() / timerState.value.totalTime,
        animationSpec = tween(durationMillis = 1000),
        label = ""
    )

    // The top bar is fully opaque while the timer is paused and fades to invisible while it runs,
    // so the navigation buttons leave the screen during a session.
    val overlayAlpha by animateFloatAsState(
        if (!timerState.value.isPaused) 0f else 1f,
        animationSpec = tween(durationMillis = 1000),
        label = ""
    )

    // Kept as a state holder and read through .value further down, so the dialog recomposes when
    // the view model flips it.
    val isNewFeatureDNDVisible = viewModel.isNewFeatureDNDVisible

    // Starts at false until the flow emits, so on first composition the timer is treated as if its
    // hint has not been seen.
    val isTimerHintSeen = viewModel.isTimerHintSeen.collectAsState(false)

    val tags = viewModel.tags
    val selectedTag = viewModel.selectedTag
    // Read again on every recomposition and handed to the duration picker as its initial
    // selection.
    val selectedDurationInMinutes = viewModel.getSelectedDurationInMinutes()

    // Passing true skips the partially expanded state, so the tags sheet opens straight to full
    // height.
    val tagsSheetState = rememberModalBottomSheetState(true)

    // Held as a MutableState object rather than a delegated var, so the key-less remembered
    // lambdas below keep writing to the same holder across recompositions.
    val isTagsSheetOpened = remember { mutableStateOf(false) }
    var isTimeSelectionDialogOpened by remember { mutableStateOf(false) }
    val soundsSheetState =
        rememberModalBottomSheetState(true)

    val isPlayingSoundsSheetOpened = remember { mutableStateOf(false) }
    // Becomes true the first time the sounds sheet opens, so the effect below does not log a close
    // event for the initial false value.
    val isPlayingSoundsSheetOpenedBefore = remember { mutableStateOf(false) }
    val selectedBackgroundSoundId = viewModel.selectedBackgroundSoundID.collectAsState()
    val sounds = viewModel.sounds.collectAsState()
    val selectedBackgroundOption = viewModel.backgroundOption.collectAsState()

    val coroutineScope = rememberCoroutineScope()

    val hapticFeedback = LocalHapticFeedback.current

    // Keyed on leftTime, so it runs again each time the remaining time changes. It gives a
    // long-press haptic on the last values 3, 2, 1 and 0 only while the session is running and not
    // paused; at leftTime 4 nothing happens.
    LaunchedEffect(timerState.value.leftTime) {
        if (timerState.value.isRunning && !timerState.value.isPaused) {
            if (timerState.value.leftTime in 0..3) {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        }
    }

    // Logs an open event every time the sounds sheet opens, and a close event only after it has
    // been opened at least once.
    LaunchedEffect(isPlayingSoundsSheetOpened.value) {
        if (isPlayingSoundsSheetOpened.value) {
            viewModel.logEvent("Sounds Page Open")
            isPlayingSoundsSheetOpenedBefore.value = true
        } else if (isPlayingSoundsSheetOpenedBefore.value) {
            viewModel.logEvent("Sounds Page Close")
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Drawn first inside the Box so that everything in the Column below sits on top of it.
        BackgroundView(backgroundOption = selectedBackgroundOption.value)

        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .alpha(overlayAlpha)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Buttons are enabled only while paused, matching overlayAlpha, so invisible
                // buttons cannot be tapped during a running session.
                val isEnabled = timerState.value.isPaused

                Button(
                    enabled = isEnabled,
                    onClick = onStatsClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    elevation = null,
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.3f)),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                ) {
                    Icon(
                        modifier = Modifier
                            .size(24.dp),
                        painter = painterResource(R.drawable.stats_icon),
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Button(
                    enabled = isEnabled,
                    onClick = onHistoryClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    elevation = null,
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.3f)),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                ) {
                    Icon(
                        modifier = Modifier
                            .size(24.dp),
                        painter = painterResource(R.drawable.history_icon),
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                IconButton(
                    enabled = isEnabled,
                    onClick = onSettingsClick,
                ) {
                    Icon(
                        modifier = Modifier
                            .size(24.dp),
                        painter = painterResource(R.drawable.settings_icon),
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }

            // This spacer and the one after the timer box share equal weight, so the timer block
            // stays vertically centred between the top bar and the controls.
            Spacer(modifier = Modifier.weight(1f))

            // aspectRatio 0.95 makes the box slightly taller than it is wide (height = width /
            // 0.95), which leaves room under the timer ring for the chips aligned to its bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.95f),
                contentAlignment = Alignment.TopStart
            ) {
                // Tapping the duration marks the hint as seen before opening the picker dialog, so
                // the hint is not shown again.
                TimerComponent(
                    remainingTime = timerState.value.leftTime,
                    timerProgress = progress,
                    isTimerHintSeen = isTimerHintSeen.value,
                    isTimeSelectorShowing = isTimeSelectionDialogOpened,
                    isSessionStarted = timerState.value.isRunning,
                    onDurationClick = {
                        viewModel.setHintSeen()
                        isTimeSelectionDialogOpened = true
                    }
                )

                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The tag chip appears only when a tag is selected; with a null selection the
                    // sound chip stands alone.
                    selectedTag.value?.let {
                        SelectedTag(
                            tag = it,
                            onClick = remember {
                                {
                                    isTagsSheetOpened.value = true
                                }
                            }
                        )
                    }

                    // Matches the saved sound id against the current sound list. When nothing
                    // matches, for example when no sound is saved or the id is not in the list,
                    // the chip falls back to the generic sounds label.
                    val selectedSound = viewModel.sounds.value.firstOrNull {
                        it.id == selectedBackgroundSoundId.value
                    }

                    SelectedSound(
                        soundName = selectedSound?.name ?: stringResource(R.string.sounds),
                        onClick = remember {
                            {
                                isPlayingSoundsSheetOpened.value = true
                            }
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier
                    .padding(vertical = 48.dp)
                    .navigationBarsPadding()
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // One button both starts and pauses the session through toggleTimer; the Crossfade
                // inside swaps its icon when isPaused changes.
                IconButton(
                    onClick = {
                        viewModel.toggleTimer()
                    },
                    modifier = Modifier
                        .size(60.dp)
                        .background(
                            color = Color.White.copy(alpha = 0.3f),
                            shape = RoundedCornerShape(50)
                        ),
                ) {
                    Crossfade(
                        timerState.value.isPaused,
                        label = ""
                    ) {
                        // While paused the Material PlayArrow is shown; otherwise the app's own
                        // play_icon drawable is shown.
                        if (it) {
                            Icon(
                                modifier = Modifier
                                    .size(28.dp),
                                imageVector = Icons.Filled.PlayArrow,
                                contentDescription = null,
                                tint = Color.White
                            )
                        } else {
                            Icon(
                                modifier = Modifier
                                    .size(28.dp),
                                painter = painterResource(R.drawable.play_icon),
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    }
                }


                // The finish button exists only while a session is running. On enter, the width
                // expands over 280 ms and the fade-in waits 350 ms. On exit, the fade-out takes
                // 280 ms and the shrink waits 350 ms. As a result, the icon appears only after its
                // space has opened and disappears before its space collapses.
                AnimatedVisibility(
                    visible = timerState.value.isRunning,
                    enter = fadeIn(
                        animationSpec = tween(
                            delayMillis = 350
                        )
                    ) + expandHorizontally(animationSpec = tween(durationMillis = 280)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 280)) + shrinkHorizontally(
                        animationSpec = tween(
                            delayMillis = 350
                        )
                    )
                ) {
                    // Reads timerState.value at click time instead of the captured state. The
                    // first press on a running session calls toggleTimer, and a press while paused
                    // ends the session through onFinish.
                    IconButton(
                        onClick = {
                            if (viewModel.timerState.value.isPaused) onFinish()
                            else {
                                viewModel.toggleTimer()
                            }
                        },
                        modifier = Modifier
                            .size(60.dp)
                            .background(
                                color = Color.White.copy(alpha = 0.3f),
                                shape = RoundedCornerShape(50)
                            ),
                    ) {
                        Icon(
                            modifier = Modifier
                                .size(28.dp),
                            painter = painterResource(R.drawable.check_icon),
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
            }

            // The upsell banner is composed only for non-premium users, and it disappears as soon
            // as isUserPremium turns true.
            if (!isUserPremium.value) {
                // The click lambda is remembered against both callbacks, so it is rebuilt only
                // when either of them changes. The banner passes its own isOffer flag back, which
                // selects the offer route over the pro route.
                BottomBanner(
                    isOffer = viewModel.isHomeOfferEnabled,
                    onClick = remember(onOfferClick, onProClick) {
                        { isOffer ->
                            if (isOffer) {
                                onOfferClick()
                            } else {
                                onProClick()
                            }
                        }
                    }
                )
            }
        }
    }

    // The tags sheet below sets its content insets to zero, so its content adds this
    // navigation-bar padding itself to keep the last tag above the system bar.
    val safeBottomPadding =
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // The sheet stays in composition only while the flag is true; clearing the flag removes it.
    if (isTagsSheetOpened.value) {
        ModalBottomSheet(
            onDismissRequest = remember {
                {
                    isTagsSheetOpened.value = false
                }
            },
            sheetState = tagsSheetState,
            containerColor = dialogBackground,
            dragHandle = { BottomSheetDefaults.DragHandle() },
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            Column(
                modifier = Modifier
                    .padding(bottom = safeBottomPadding)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = stringResource(R.string.settings_tags),
                        color = toolbarTitleTextColor,
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.Medium
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // A tag is marked selected by comparing ids, so when no tag is selected (null) no
                // cell is highlighted.
                for (tag in tags.value) {
                    TagCell(
                        tag = tag,
                        isSelected = tag.id == selectedTag.value?.id,
                        onClick = { clickedTag ->
                            viewModel.selectTag(clickedTag)
                            coroutineScope.launch {
                                // Hides the sheet with its animation first. The completion handler
                                // clears the flag only if the sheet really ended up hidden, so if
                                // the hide is cancelled the sheet stays open rather than vanishing
                                // abruptly.
                                tagsSheetState.hide()
                            }.invokeOnCompletion {
                                if (!tagsSheetState.isVisible) {
                                    isTagsSheetOpened.value = false
                                }
                            }
                        }
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    // The picker dialog uses the full window width (no platform default width) and is lifted 200
    // dp above the navigation bar.
    if (isTimeSelectionDialogOpened) {
        Dialog(
            onDismissRequest = remember {
                {
                    isTimeSelectionDialogOpened = false
                }
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(bottom = 200.dp)
                    .fillMaxWidth()
            ) {
                // Picking a duration sets the timer, calls toggleTimer to start it, and closes the
                // dialog in one step. There is no separate confirm action.
                DurationPickerComponent(
                    durations = DurationManager.getMinutes(),
                    selectedDuration = selectedDurationInMinutes,
                    onDurationSelected = { duration ->
                        viewModel.setTimer(duration)
                        viewModel.toggleTimer()
                        isTimeSelectionDialogOpened = false
                    }
                )
            }
        }
    }

    // Tapping outside does not close this dialog; only the back press or one of its two buttons
    // can, and each of them clears the view model flag so the dialog is not shown again.
    if (isNewFeatureDNDVisible.value) {
        Dialog(onDismissRequest = {
            viewModel.setNewFeatureDNDVisible(false)
        }, properties = DialogProperties(
            dismissOnClickOutside = false
        )) {
            Column(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Icon(
                    modifier = Modifier.size(40.dp),
                    painter = painterResource(R.drawable.dnd_on_icon),
                    contentDescription = null,
                    tint = red
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = stringResource(R.string.new_feature_dnd_dialog_title),
                    color = Color.Black,
                    fontSize = dpToSp(20.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = stringResource(R.string.new_feature_dnd_dialog_description),
                    color = Color.Black.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Opens the explore destination first and then clears the flag, so the dialog is
                // gone when the user comes back.
                Button(
                    onClick = {
                        onExploreClick()
                        viewModel.setNewFeatureDNDVisible(false)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = red,
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(R.string.new_feature_dnd_positive_button_text)
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                TextButton(
                    onClick = {
                        viewModel.setNewFeatureDNDVisible(false)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = red
                    )
                ) {
                    Text(
                        text = stringResource(R.string.new_feature_dnd_neutral_button_text)
                    )
                }
            }
        }
    }

    // While the sounds sheet is open, choosing a free sound plays it at once and saves its id, and
    // choosing a locked sound only logs the tap and goes to the premium flow.
    if (isPlayingSoundsSheetOpened.value) {
        SoundsBottomSheet(
            state = soundsSheetState,
            isPremium = isUserPremium.value,
            sounds = sounds.value,
            activeID = selectedBackgroundSoundId.value,
            onSelect = {
                viewModel.logEvent(
                    eventName = "Sound Click",
                    properties = mapOf(
                        "soundName" to it.name,
                        "isPremium" to it.isPremium
                    )
                )
                viewModel.playBackgroundSound(it.rawId)
                viewModel.saveBackgroundSound(it.id)
            },
            onCancel = { soundId ->
                coroutineScope.launch {
                    // Same hide-then-close order as the tags sheet, so the slide-out animation
                    // plays before the sheet leaves composition.
                    soundsSheetState.hide()
                }.invokeOnCompletion {
                    if (!soundsSheetState.isVisible) {
                        isPlayingSoundsSheetOpened.value = false
                        // When the sheet closes while the timer is paused, the background sound is
                        // reset, so a preview picked outside a running session does not keep
                        // playing.
                        if (viewModel.timerState.value.isPaused) {
                            viewModel.resetBackgroundSound()
                        }
                    }
                }
            },
            onPremium = { sound ->
                viewModel.logEvent(
                    eventName = "Sound Click",
                    properties = mapOf(
                        "soundName" to sound.name,
                        "isPremium" to sound.isPremium
                    )
                )
                onPremiumFeature()
            },
            onDismiss = {
                isPlayingSoundsSheetOpened.value = false
                if (viewModel.timerState.value.isPaused) {
                    // Dismissal by swipe or scrim skips the hide animation but applies the same
                    // paused-timer reset as cancel.
                    viewModel.resetBackgroundSound()
                }
            }
        )
    }
}

/**
 * Pill-shaped chip showing the tag's colour dot and name. tag.color goes through
 * android.graphics.Color.parseColor, which accepts forms such as #RRGGBB or #AARRGGBB and throws
 * IllegalArgumentException for any other string.
 */
@Composable
private fun SelectedTag(
    tag: Tag,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.height(48.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White.copy(alpha = 0.3f)
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Box(
            modifier = Modifier
                .size(16.dp)
                .background(
                    color = Color(android.graphics.Color.parseColor(tag.color)),
                    shape = CircleShape
                )
        )

        Spacer(modifier = Modifier.width(6.dp))

        Text(
            text = tag.name,
            color = Color.White,
            fontSize = dpToSp(16.dp)
        )
    }
}

/**
 * Pill chip with the same shape, colours and padding as SelectedTag, so the two chips line up
 * under the timer. It shows a sound icon and the name passed in.
 */
@Composable
private fun SelectedSound(
    soundName: String,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.height(48.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White.copy(alpha = 0.3f)
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(R.drawable.sound_icon),
            contentDescription = null,
            tint = Color.White
        )

        Spacer(modifier = Modifier.width(6.dp))

        Text(
            text = soundName,
            color = Color.White,
            fontSize = dpToSp(16.dp)
        )
    }
}

/**
 * Declared on ColumnScope so it can centre itself with align inside the caller's Column.
 */
@Composable
private fun ColumnScope.BottomBanner(
    isOffer: Boolean,
    onClick: (Boolean) -> Unit
) {
    // The order of the modifiers matters. Outer padding comes before background, border and
    // clickable, so only the 48 dp pill reacts to taps and shows the tinted fill and animated
    // border. The final horizontal padding then insets the icon and text inside the pill.
    Row(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(16.dp)
            .height(48.dp)
            .align(Alignment.CenterHorizontally)
            .background(
                color = Color.White.copy(alpha = 0.15f),
                shape = RoundedCornerShape(50)
            )
            .drawAnimatedBorder(
                3.dp,
                RoundedCornerShape(50),
                listOf(
                    Color.White,
                    Color.White.copy(alpha = 0.5f),
                    Color.Transparent,
                    Color.Transparent,
                    Color.White.copy(alpha = 0.5f),
                    Color.White
                ),
                durationMillis = 3000
            )
            .clickable {
                onClick(isOffer)
            }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The offer variant uses an untinted Image so the gift artwork keeps its own colours,
        // while the locked variant tints a plain icon white.
        if (isOffer) {
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.gift_3d_icon),
                contentDescription = null
            )
        } else {
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.lock_icon),
                contentDescription = null,
                tint = Color.White
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The label follows the same flag as the icon and the click routing, so all three always
        // agree.
        Text(
            text = stringResource(if (isOffer) R.string.limited_time_offer else R.string.unlock_premium),
            color = Color.White,
            fontSize = dpToSp(18.dp),
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Draws the first five background options as 40 dp circles with white borders, each shifted 30 dp
 * right of the last. Neighbouring circles overlap by 10 dp, and the last one ends at 4 × 30 + 40 =
 * 160 dp, which matches the box width. subList(0, 5) throws IndexOutOfBoundsException when there
 * are fewer than five options.
 */
@Composable
private fun CircleTest() {
    Box(
        modifier = Modifier.width(160.dp)
    ) {
        backgroundOptions.subList(0, 5).forEachIndexed { index, option ->
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .offset(x = (index * 30).dp)
                    .clip(CircleShape)
                    .border(2.dp, Color.White, CircleShape)
            ) {
                BackgroundView(backgroundOption = option)
            }
        }
    }
}
