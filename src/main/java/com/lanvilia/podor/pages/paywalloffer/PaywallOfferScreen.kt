/*
 * Renders a limited-time offer for lifetime access from a RevenueCat Offering, with two layouts
 * chosen by the view model's isFromHome flag. PaywallOfferScreen reads all its state from
 * PaywallOfferViewModel. It runs a countdown that writes back through setRemainingTime and leaves
 * through onBack when the count reaches zero. The countdown and its display exist only in the
 * non-home layout. The offer card, purchase button and back arrow appear only once an Offering is
 * loaded, and the button hands the package identified as "LifetimeOffer" to onContinue.
 * ContinueButton and TermsRestoreContainer hold no state and only forward their callbacks.
 */
package com.lanvilia.podor.pages.paywalloffer

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.gold
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.drawAnimatedBorder
import com.lanvilia.podor.utils.noRippleClickable
import com.lanvilia.podor.utils.toFormattedPair
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import kotlinx.coroutines.delay

/**
 * Navigation and purchase are left to the caller's lambdas, and everything shown comes from the
 * view model. The state reads at the top of the body subscribe this whole composable, so a change
 * to any of them recomposes the screen.
 */
@Composable
fun PaywallOfferScreen(
    viewModel: PaywallOfferViewModel,
    onBack: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onTermsConditions: () -> Unit,
    onContinue: (Package) -> Unit,
) {
    val scrollState = rememberScrollState()
    // viewState and isFromHome are collected from flows. The overlay, timer and counter values are
    // read through property delegates, so each read of counter, including those inside the effect
    // below, returns the current value and not a copy taken at composition.
    val uiState by viewModel.viewState.collectAsState()
    val overlayVisible by viewModel.isOverlayLoadingVisible
    val counter by viewModel.remainingTime
    val timerRunning by viewModel.isTimerRunning
    val isFromHome by viewModel.isFromHome.collectAsState()
    val haptic = LocalHapticFeedback.current

    // Because counter is a key, a change made through setRemainingTime relaunches this effect and
    // cancels the running loop at its next delay. Each launch therefore normally does one step.
    // Example: a running timer at 3 on a non-home entry waits one second, writes 2, buzzes, and is
    // replaced. The launch that finds 0 skips the loop and calls onBack. isFromHome is not a key,
    // so a later change to it does not relaunch the effect by itself.
    LaunchedEffect(counter, timerRunning) {
        // When the timer is not running, or the screen was opened from home, the effect does
        // nothing. The counter then keeps whatever value the view model holds, and this effect
        // never triggers onBack.
        if (timerRunning && !isFromHome) {
            while (counter > 0) {
                delay(1000)
                viewModel.setRemainingTime(counter - 1)
                // One long-press haptic pulse marks each one-second tick.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            // This also fires at once if the effect starts with the counter already at 0 while
            // running. A negative value skips both the loop and this exit.
            if (counter == 0) {
                onBack()
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background),
    ) {
        // With no Offering loaded, nothing in this block is drawn, including the back button. The
        // user sees only the background and any spinner until data arrives.
        val data: Offering? = uiState.data
        data?.let {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Home entries get a decorative header with no timer. All other entries get the
                // title, the two timer boxes and the countdown note.
                if (isFromHome) {
                    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        // The confetti and the centered title column share one Box, so the title
                        // is layered over the image, which is drawn at reduced opacity.
                        Image(
                            modifier = Modifier
                                .fillMaxSize()
                                .alpha(0.7f),
                            painter = painterResource(R.drawable.confetti_2_copy),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                        Column(
                            modifier = Modifier
                                .align(Alignment.Center),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Image(
                                modifier = Modifier.width(120.dp),
                                painter = painterResource(R.drawable.infinite_icon),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(Color.White)
                            )

                            Text(
                                text = stringResource(R.string.limited_time_offer),
                                color = Color.White,
                                fontSize = 28.dp.dpToSp(),
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                } else {
                    // This layout repeats the home header's icon and title, but stacks them in the
                    // column instead of over an image.
                    Spacer(Modifier.height(24.dp))
                    Image(
                        modifier = Modifier.width(120.dp),
                        painter = painterResource(R.drawable.infinite_icon),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Text(
                        text = stringResource(R.string.limited_time_offer),
                        color = Color.White,
                        fontSize = 28.dp.dpToSp(),
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(40.dp))

                    Text(
                        text = stringResource(R.string.hurry_up),
                        color = Color(0x99FFFFFF),
                        fontSize = 20.dp.dpToSp(),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )

                    Spacer(Modifier.height(12.dp))

                    // The two boxes show the first and second parts of counter.toFormattedPair(),
                    // separated by a colon.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .background(Color(0x14FFFFFF), RoundedCornerShape(8.dp))
                                .border(1.dp, Color(0x29FFFFFF), RoundedCornerShape(8.dp))
                                .clipToBounds()
                                .padding(8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The left AnimatedContent targets the whole counter, so it would
                            // slide on every tick even when its own digits stay the same. Once the
                            // first part reads "00", a plain Text is shown instead and that box
                            // stops moving.
                            if (counter.toFormattedPair().first != "00") {
                                AnimatedContent(
                                    targetState = counter,
                                    transitionSpec = {
                                        slideInVertically { height -> -height } togetherWith
                                            slideOutVertically { height -> height }
                                    },
                                    label = ""
                                ) { targetCount ->
                                    Text(
                                        text = targetCount.toFormattedPair().first,
                                        color = Color.White,
                                        fontSize = 36.dp.dpToSp(),
                                        fontWeight = FontWeight.Medium
                                    )
                                }
                            } else {
                                Text(
                                    text = "00",
                                    color = Color.White,
                                    fontSize = 36.dp.dpToSp(),
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                        Text(
                            text = " : ",
                            color = Color.White,
                            fontSize = 32.dp.dpToSp(),
                            fontWeight = FontWeight.Medium,
                        )
                        Box(
                            modifier = Modifier
                                .background(Color(0x14FFFFFF), RoundedCornerShape(8.dp))
                                .border(1.dp, Color(0x29FFFFFF), RoundedCornerShape(8.dp))
                                .clipToBounds()
                                .padding(8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The right box has no such check and slides on every change of
                            // counter.
                            AnimatedContent(
                                targetState = counter,
                                transitionSpec = {
                                    slideInVertically { height -> -height } togetherWith
                                        slideOutVertically { height -> height }
                                },
                                label = ""
                            ) { targetCount ->
                                Text(
                                    text = targetCount.toFormattedPair().second,
                                    color = Color.White,
                                    fontSize = 36.dp.dpToSp(),
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(12.dp))

                    // The countdown note ends the non-home section, and the spacer after it
                    // separates the section from the offer card shared by both layouts.
                    Text(
                        text = stringResource(R.string.countdown_info),
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .fillMaxWidth(),
                        color = Color(0x99FFFFFF),
                        fontSize = 14.dp.dpToSp(),
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(40.dp))
                }

                // Both layouts use this card. Only the heading color changes with isFromHome.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 36.dp)
                        .fillMaxWidth()
                        .border(
                            width = 2.dp,
                            color = Color(0x80FFFFFF),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.lifetime_access),
                        color = if (isFromHome) gold else Color.Red,
                        fontSize = 24.dp.dpToSp(),
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.unlock_all_features),
                        color = Color(0xE6FFFFFF),
                        fontSize = 18.dp.dpToSp(),
                        textAlign = TextAlign.Center
                    )

                    Spacer(Modifier.height(24.dp))

                    // The Offering's lifetime package price is shown struck through as the
                    // reference price. If the Offering has no lifetime package, this line is left
                    // out.
                    data.lifetime?.let {
                        Text(
                            text = it.product.price.formatted,
                            color = Color(0x99FFFFFF),
                            fontSize = 18.dp.dpToSp(),
                            fontWeight = FontWeight.Medium,
                            style = TextStyle(textDecoration = TextDecoration.LineThrough),
                        )
                    }

                    // The offer price comes from the first package whose identifier is exactly
                    // "LifetimeOffer". If there is none, no offer price is shown, but the
                    // struck-through price may still appear.
                    data.availablePackages.firstOrNull { it.identifier == "LifetimeOffer" }
                        ?.let {
                            Text(
                                text = it.product.price.formatted,
                                color = Color.White,
                                fontSize = 30.dp.dpToSp(),
                                fontWeight = FontWeight.Medium,
                            )
                        }
                }

                Spacer(Modifier.height(24.dp))

                // The click runs the same lookup again at tap time. If no "LifetimeOffer" package
                // exists, the tap does nothing, so onContinue only ever receives that package.
                ContinueButton(
                    text = stringResource(R.string.claim_now),
                    isFromHome = isFromHome,
                    onClick = {
                        data.availablePackages.firstOrNull { it.identifier == "LifetimeOffer" }
                            ?.let(onContinue)
                    },
                )

                Text(
                    modifier = Modifier.fillMaxSize(),
                    text = stringResource(R.string.payment_subtext_lifetime),
                    color = Color(0xB3FFFFFF),
                    fontSize = 14.dp.dpToSp(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )

                // The privacy and terms links close the scrolling column, so they are reached by
                // scrolling past the purchase button.
                TermsRestoreContainer(
                    onPrivacyPolicy = onPrivacyPolicy,
                    onTermsConditions = onTermsConditions
                )
            }

            // Declared after the column, so it sits above the scrolling content in the top-right
            // corner, pushed below the status bar. It calls onBack directly, the same exit the
            // countdown uses.
            IconButton(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(24.dp)
                    .size(32.dp)
                    .background(Color.Black.copy(0.1f), CircleShape)
                    .align(Alignment.TopEnd),
                onClick = onBack
            ) {
                Icon(
                    painter = painterResource(R.drawable.arrow_left),
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }

        // The loading spinner does not depend on data. If both are present, it is drawn over the
        // offer content.
        if (uiState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
            )
        }

        // The overlay is declared last, so it covers everything else, including the back button,
        // for as long as the view model reports it visible.
        if (overlayVisible) {
            // The empty click handler swallows touches while the overlay is shown
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .noRippleClickable { }
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                )
            }
        }
    }
}

/**
 * Wraps a Material Button in a Box that draws an animated border around it. isFromHome switches
 * the palette between gold and red.
 */
@Composable
private fun ContinueButton(
    text: String,
    isFromHome: Boolean,
    onClick: () -> Unit
) {
    // The outer horizontal padding keeps the border off the column edges. wrapContentSize lets the
    // wrapper size itself to the button, and the inner padding comes before the border modifier in
    // the chain.
    val modifier = Modifier
        .padding(horizontal = 8.dp)
        .wrapContentSize()
        .padding(10.dp)
    val borderWidth = 3.dp
    // RoundedCornerShape(50) is a percentage, so the shape stays pill-shaped at any height. The
    // same shape is passed to the border so the outline follows the button's curve.
    val shape = RoundedCornerShape(50)
    // The home palette runs from white through gold shades and back. The other palette fades red
    // to transparent and back. Both lists mirror themselves, so each begins and ends on the same
    // color.
    val colors = if(isFromHome) listOf(Color.White, Color(0xFFFCDB4D), Color(0xFFE6B859), Color(0xFFEDB40D), Color(0xFFEDB40D), Color(0xFFE6B859), Color(0xFFFCDB4D), Color.White) else listOf(red, red.copy(0.5f), Color.Transparent, Color.Transparent, red.copy(0.5f), red)
    // The border colors animate over a 3000 ms cycle. The border is drawn by the wrapper and not
    // the Button, so the Button keeps its default styling apart from the container color.
    Box(modifier = modifier.drawAnimatedBorder(
        strokeWidth = borderWidth,
        shape = shape,
        colors = colors,
        durationMillis = 3000
    )) {
        // The button fills the wrapper's width at a fixed 60.dp height. Its container color
        // matches the offer card's heading: gold from home, red otherwise.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = if(isFromHome) gold else Color.Red),
        ) {
            // The label turns black on the gold button and white on the red one to keep contrast.
            Text(
                text = text,
                color = if(isFromHome) Color.Black else Color.White,
                fontSize = 18.dp.dpToSp(),
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * A centered row of two text links that only forward taps to the caller. It holds no state and
 * performs no navigation itself.
 */
@Composable
private fun TermsRestoreContainer(
    onPrivacyPolicy: () -> Unit,
    onTermsConditions: () -> Unit,
) {
    // navigationBarsPadding keeps the links above the system navigation bar, since this row is the
    // last item in the scrolling column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = onPrivacyPolicy,
        ) {
            Text(
                text = stringResource(R.string.paywall_privacy),
                color = Color.White,
                fontSize = 14.dp.dpToSp(),
                fontWeight = FontWeight.Medium
            )
        }

        // The bullet is plain text between the two buttons and does not respond to taps.
        Text(
            text = "•",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 14.dp.dpToSp()
        )

        TextButton(
            onClick = onTermsConditions
        ) {
            Text(
                text = stringResource(R.string.paywall_terms),
                color = Color.White,
                fontSize = 14.dp.dpToSp(),
                fontWeight = FontWeight.Medium
            )
        }
    }
}
