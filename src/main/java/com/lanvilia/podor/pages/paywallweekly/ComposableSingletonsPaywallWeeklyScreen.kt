/*
 * Defines fixed composable lambdas for the weekly paywall: a white close icon and three dimmed
 * white text labels read from string resources. The labels take a RowScope receiver, so they can
 * only run inside a Row-scoped slot.
 */
package com.lanvilia.podor.pages.paywallweekly

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.utils.dpToSp

/**
 * With a null contentDescription, accessibility services announce nothing for this 20 dp icon.
 */
internal val closeIcon: @Composable () -> Unit = { Icon(painter = painterResource(id = R.drawable.close_icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.White) }

/**
 * Alpha 0.7 draws the text at 70% opacity.
 */
internal val termsLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.paywall_terms), color = Color.White.copy(alpha = 0.7f), fontSize = 14.dp.dpToSp()) }

/**
 * Styling is copied per label, so changes must be repeated in each.
 */
internal val privacyLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.paywall_privacy), color = Color.White.copy(alpha = 0.7f), fontSize = 14.dp.dpToSp()) }

/**
 * Same look as the terms and privacy labels.
 */
internal val restoreLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.paywall_restore), color = Color.White.copy(alpha = 0.7f), fontSize = 14.dp.dpToSp()) }
