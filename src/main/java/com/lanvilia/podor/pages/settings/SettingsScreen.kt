/*
 * Builds the settings page in Jetpack Compose: a scrollable list of menu rows and switches, a
 * bottom sheet for picking a background, and a dimmed overlay while a restore runs. SettingsScreen
 * collects its switch and background states from SettingsViewModel, so each toggle writes through
 * the view model and the screen redraws when the matching flow emits. Navigation, purchase and
 * permission actions come in as callbacks and are passed up to the caller. The do-not-disturb and
 * session-end-sound switches check premium status first and call onPremiumFeature for other users.
 * SectionTitle draws the group headings.
 */
package com.lanvilia.podor.pages.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.R
import com.lanvilia.podor.pages.main.view.composables.BackgroundOption
import com.lanvilia.podor.pages.main.view.composables.ThemeSelectionMenu
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.dialogBackground
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.noRippleClickable

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Renders the whole settings page; each row either calls one of these callbacks or writes a
 * setting through viewModel.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onTags: () -> Unit,
    openDNDPermissionMenu: () -> Unit,
    onRateUsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onFeedbackSupport: () -> Unit,
    onPremiumFeature: () -> Unit,
    onBackgroundSet: (BackgroundOption) -> Unit,
    onBackClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    val scrollState = rememberScrollState()

    // collectAsState turns each flow into Compose state, so the switches below recompose with the
    // latest stored value rather than keeping their own copy.
    val isUserPremium by viewModel.isUserPremium.collectAsState()
    val isScreenOnEnabled by viewModel.isScreenOnEnabled.collectAsState()
    val isSessionEndSoundEnabled by viewModel.isSessionEndSoundEnabled.collectAsState()
    val isAutoDNDEnabled by viewModel.isAutoDNDEnabled.collectAsState()

    // Kept as the holder, not unwrapped with by; restoring.value is read only at the overlay check
    // near the end.
    val restoring = viewModel.isRestoring

    val coroutineScope = rememberCoroutineScope()

    // With skipPartiallyExpanded the sheet opens straight to full height, and hide() goes directly
    // to hidden with no half-open step.
    val themeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This flag decides whether the ModalBottomSheet is in composition at all. The background row
    // and the deeplink check set it to true; a dismiss or a finished hide sets it back to false.
    val isThemeSheetShowing = remember { mutableStateOf(false) }

    val selectedBackgroundOption by viewModel.backgroundOption.collectAsState()

    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition;
    // if the screen leaves within the 500 ms, the coroutine is cancelled and the flag is never
    // read.
    LaunchedEffect(Unit) {
        // Short delay before checking for a background deeplink
        delay(500)
        if (viewModel.isBackgroundDeeplink) {
            isThemeSheetShowing.value = true
        }
    }

    // The Box stacks the scrolling content and the optional sheet in the same full-screen area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
    ) {
        // The top bar sits inside the scrolled column, so it scrolls away with the rows.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // The transparent container lets the screen background show through, and
            // statusBarsPadding keeps the title clear of the status bar.
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = toolbarTitleTextColor,
                        text = stringResource(R.string.settings_title),
                        fontSize = 24.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = ComposableSingletons.SettingsScreenKt.backArrowIcon)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White
                ),
                modifier = Modifier.statusBarsPadding()
            )

            Column(modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
            ) {
                SettingsMenuCell(
                    title = stringResource(R.string.get_pro),
                    startIcon = painterResource(R.drawable.gift_icon),
                    onClick = onPremiumFeature
                )

                SectionTitle(modifier = Modifier.padding(start = 8.dp, top = 16.dp), title = stringResource(R.string.settings_timer_title))

                SettingsMenuCell(
                    title = stringResource(R.string.settings_tags),
                    startIcon = painterResource(R.drawable.tag_icon),
                    onClick = onTags
                )

                // remember keys on the state holder, which is itself remembered, so the row gets
                // the same lambda instance on every recomposition.
                SettingsMenuCell(
                    title = stringResource(R.string.settings_background),
                    startIcon = painterResource(R.drawable.image_icon),
                    onClick = remember(isThemeSheetShowing) { { isThemeSheetShowing.value = true } }
                )

                // Turning the switch on passes two gates. A non-premium user is sent to
                // onPremiumFeature. A premium user without DND permission gets the permission
                // menu. In both cases the stored value is not changed, so the switch stays off.
                // Turning it off always writes false, with no premium check.
                SettingsSwitchCell(
                    title = stringResource(R.string.settings_dnd_title),
                    description = stringResource(R.string.settings_dnd_subtitle),
                    checked = isAutoDNDEnabled,
                    onCheckedChange = { enabled ->
                        if (enabled) {
                            if (isUserPremium) {
                                if (viewModel.isDNDPermissionGranted()) {
                                    viewModel.setAutoDNDEnabled(true)
                                } else {
                                    openDNDPermissionMenu()
                                }
                            } else {
                                onPremiumFeature()
                            }
                        } else {
                            viewModel.setAutoDNDEnabled(false)
                        }
                    }
                )

                // Written straight through, with no premium gate.
                SettingsSwitchCell(
                    title = stringResource(R.string.settings_screen_on_title),
                    description = stringResource(R.string.settings_screen_on_subtitle),
                    checked = isScreenOnEnabled,
                    onCheckedChange = {
                        viewModel.setScreenOnEnabled(it)
                    }
                )

                // Unlike the DND switch, the premium gate here applies in both directions, so a
                // non-premium user tapping it in either state only gets onPremiumFeature.
                SettingsSwitchCell(
                    title = stringResource(R.string.settings_session_end_sound_title),
                    description = stringResource(R.string.settings_session_end_sound_subtitle),
                    checked = isSessionEndSoundEnabled,
                    onCheckedChange = {
                        if (isUserPremium) {
                            viewModel.setSessionEndSoundEnabled(it)
                        } else {
                            onPremiumFeature()
                        }
                    }
                )

                SectionTitle(modifier = Modifier.padding(start = 8.dp, top = 16.dp), title = stringResource(R.string.settings_general_title))

                SettingsMenuCell(
                    title = stringResource(R.string.settings_rate_us),
                    startIcon = painterResource(R.drawable.star_icon),
                    onClick = onRateUsClick
                )

                SettingsMenuCell(
                    title = stringResource(R.string.settings_privacy_policy),
                    startIcon = painterResource(R.drawable.document_icon),
                    onClick = onPrivacyClick
                )

                SettingsMenuCell(
                    title = stringResource(R.string.settings_terms_conditions),
                    startIcon = painterResource(R.drawable.document_icon),
                    onClick = onTermsClick
                )

                SettingsMenuCell(
                    title = stringResource(R.string.settings_support),
                    startIcon = painterResource(R.drawable.mail_icon),
                    onClick = onFeedbackSupport
                )

                SettingsMenuCell(
                    title = stringResource(R.string.settings_restore_subscription),
                    startIcon = painterResource(R.drawable.restore_icon),
                    onClick = onRestoreClick
                )

                // The label text is a literal in this file.
                Text(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    text = "Version 1.5.7(38)",
                    fontSize = 14.dp.dpToSp(),
                    color = toolbarTitleTextColor.copy(alpha = 0.8F),
                    textAlign = TextAlign.Center
                )
            }
        }

        // The navigation-bar inset is read outside the sheet and handed to ThemeSelectionMenu. The
        // sheet's own content insets are set to zero, so the menu must add this bottom space
        // itself.
        val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

        // The sheet is composed only while the flag is true; removing the flag removes the sheet
        // without an exit animation, so the selection path hides it first.
        if (isThemeSheetShowing.value) {
            ModalBottomSheet(
                onDismissRequest = { isThemeSheetShowing.value = false },
                sheetState = themeSheetState,
                containerColor = dialogBackground,
                dragHandle = ComposableSingletons.SettingsScreenKt.dragHandle,
                contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
            ) {
                // On selection the choice goes to onBackgroundSet at once, then the sheet animates
                // closed in coroutineScope.
                ThemeSelectionMenu(
                    title = stringResource(R.string.settings_background),
                    bottomPaddingPixel = bottomPadding,
                    isUserPremium = isUserPremium,
                    selectedOption = selectedBackgroundOption,
                    onClickBackgroundOption = { backgroundOption ->
                        onBackgroundSet(backgroundOption)
                        coroutineScope.launch {
                            themeSheetState.hide()
                        }.invokeOnCompletion {
                            // invokeOnCompletion also runs if the hide is cancelled; the
                            // visibility check keeps the flag true in that case, so a sheet still
                            // on screen is not pulled out of composition.
                            if (!themeSheetState.isVisible) {
                                isThemeSheetShowing.value = false
                            }
                        }
                    }
                )
            }
        }
    }

    // Emitted after the Box and shown only while restoring.value is true; it goes away on its own
    // when the view model flips the value back.
    if (restoring.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                // Swallows touches while restoring
                .noRippleClickable {

                }
        ) {
            // The spinner is centred in the dimmed full-screen box.
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }
    }
}

/**
 * The caller's modifier is passed through, so each heading sets its own padding; the size is given
 * in dp and turned into sp with dpToSp, like the other texts on this screen.
 */
@Composable
private fun SectionTitle(modifier: Modifier = Modifier, title: String) {
    Text(
        modifier = modifier,
        color = Color.White.copy(alpha = 0.7F),
        text = title,
        fontSize = 18.dp.dpToSp(),
        fontWeight = FontWeight.Medium
    )
}
