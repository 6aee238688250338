/*
 * Draws a full-screen offer for lifetime access, fed by PaywallNovemberViewModel. Its view state
 * carries a loading flag and a pair of RevenueCat packages: first is shown as the struck-through
 * old price and second as the new price. PaywallNovemberScreen reads three observable values from
 * the view model and recomposes when they change, but it never writes to them. Tapping the claim
 * button hands the second package to onContinue, while the close, privacy and terms controls only
 * call their callbacks, so purchase and navigation stay with the caller. ContinueButton and
 * TermsRestoreContainer are private pieces used only by this screen.
 */
package com.lanvilia.podor.pages.paywallnovember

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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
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
import com.lanvilia.podor.utils.drawAnimatedBorder
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.noRippleClickable
import com.revenuecat.purchases.Package

/**
 * Layers three things in one Box, drawn in order so later ones sit on top. First come the offer
 * content and close button, then a centred spinner while the state is loading, then a dimming
 * overlay with its own spinner while isOverlayLoadingVisible is true. The spinner and the overlay
 * do not depend on data, so they can appear over an empty background.
 */
@Composable
fun PaywallNovemberScreen(
    viewModel: PaywallNovemberViewModel,
    onBack: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onTermsConditions: () -> Unit,
    onContinue: (Package) -> Unit,
) {
    val scrollState = rememberScrollState()
    // collectAsState subscribes to the view model's state for as long as this composition lives;
    // the reads of viewState.value below are what make the screen recompose when a new state
    // arrives.
    val viewState = viewModel.viewState.collectAsState()
    // This holder and the next are kept as state objects and read through .value only where the
    // value is used further down, so those reads are what get tracked.
    val isOverlayLoadingVisible = viewModel.isOverlayLoadingVisible
    val lifetimeSavingPercentage = viewModel.lifetimeSavingPercentage

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = background),
    ) {
        // Nothing of the offer, not even the close button, is shown until data is non-null; while
        // it is null only the background and possibly a spinner appear.
        val data = viewState.value.data
        if (data != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) {
                    // Confetti fills the header box at 70% alpha, and the inner Column with the
                    // icon and title is centred on top of it.
                    Image(
                        painter = painterResource(id = R.drawable.confetti_2_copy),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .alpha(.7f),
                        contentScale = ContentScale.Fit,
                    )
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.infinite_icon),
                            contentDescription = null,
                            modifier = Modifier.width(120.dp),
                            colorFilter = ColorFilter.tint(Color.White),
                        )
                        Text(
                            text = stringResource(R.string.november_deals_title),
                            color = Color.White,
                            fontSize = 32.dp.dpToSp(),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 36.dp.dpToSp(),
                        )
                    }
                }
                // The offer card: the 36 dp horizontal padding is applied before the border and
                // the 24/16 dp padding after it, so the border sits between the outer and inner
                // spacing. Its colour is white with alpha 0x80, roughly half opacity.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 36.dp)
                        .fillMaxWidth()
                        .border(
                            width = 2.dp,
                            color = Color(0x80FFFFFF),
                            shape = RoundedCornerShape(12.dp),
                        )
                        .padding(
                            horizontal = 24.dp,
                            vertical = 16.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.lifetime_access),
                        color = gold,
                        fontSize = 24.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.november_deals_subdescription),
                        color = Color(0xE6FFFFFF),
                        fontSize = 18.dp.dpToSp(),
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Old price, struck through, from data.first. If that package is null the Text
                    // is skipped, but the spacers around it still render, so the card keeps its
                    // spacing.
                    data.first?.let { lifetimeOldPricePackage ->
                        Text(
                            text = lifetimeOldPricePackage.product.price.formatted,
                            color = Color(0x99FFFFFF),
                            fontSize = 18.dp.dpToSp(),
                            fontWeight = FontWeight.Medium,
                            style = TextStyle(
                                textDecoration = TextDecoration.LineThrough,
                            ),
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // New price from data.second, the same package the claim button passes to
                    // onContinue.
                    data.second?.let { lifetimeNewPricePackage ->
                        Text(
                            text = lifetimeNewPricePackage.product.price.formatted,
                            color = Color.White,
                            fontSize = 30.dp.dpToSp(),
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // Falls back to 50 while lifetimeSavingPercentage has no value, so the format
                    // string always gets a number: a computed 35 shows 35, and a null shows 50.
                    Text(
                        text = stringResource(
                            R.string.november_info_text,
                            lifetimeSavingPercentage.value ?: 50,
                        ),
                        color = Color(0xFFFCDB4D),
                        fontSize = 14.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                // If data.second is null the tap does nothing beyond the haptic feedback inside
                // ContinueButton, so onContinue only ever receives a non-null package.
                ContinueButton(stringResource(R.string.claim_now)) {
                    data.second?.let {
                        onContinue(it)
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.payment_subtext_lifetime),
                    modifier = Modifier.fillMaxSize(),
                    color = Color(0xB3FFFFFF),
                    fontSize = 14.dp.dpToSp(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                )
                // Last child of the scroll column; its navigationBarsPadding keeps the links above
                // the system navigation bar.
                TermsRestoreContainer(onPrivacyPolicy, onTermsConditions)
            }
            // Declared after the Column, so it draws above the content and stays pinned at the top
            // end instead of scrolling with it. statusBarsPadding and the 24 dp padding come
            // before size and background, so only the 32 dp circle gets the translucent fill.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(24.dp)
                    .size(32.dp)
                    .background(color = Color.Black.copy(alpha = 0.1f), shape = CircleShape)
                    .align(Alignment.TopEnd),
            ) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
        // Depends only on isLoading, not on data, so if both are set the spinner shows over the
        // offer content.
        if (viewState.value.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
            )
        }
        // A 60% black scrim over the whole screen, drawn last so it covers everything; it carries
        // an empty click handler, so taps land on the scrim rather than on the button and links
        // beneath it.
        if (isOverlayLoadingVisible.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.6f))
                    .noRippleClickable { },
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
 * Wraps a full-width gold button in a Box that draws an animated border with a 3000 ms duration.
 * The border's colour list is symmetric, opaque white at both ends fading to transparent in the
 * middle, so its two ends share the same colour. The outer and inner padding leave space around
 * the button for that border.
 */
@Composable
private fun ContinueButton(
    text: String,
    onClick: () -> Unit,
) {
    // Taken from the composition local during composition and captured by the click lambda below.
    val haptic = LocalHapticFeedback.current
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .wrapContentSize()
            .padding(10.dp)
            .drawAnimatedBorder(
                strokeWidth = 4.dp,
                shape = RoundedCornerShape(50),
                colors = listOf(
                    Color.White,
                    Color.White.copy(.5f),
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                    Color.White.copy(.5f),
                    Color.White,
                ),
                durationMillis = 3000,
            ),
    ) {
        // Haptic feedback runs before the caller's onClick on every tap, including taps the caller
        // ignores. RoundedCornerShape(50) means 50 percent corners, so the 60 dp tall button is
        // fully rounded at both ends, matching the border shape above.
        Button(
            onClick = {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = gold),
        ) {
            Text(
                text = text,
                color = Color.Black,
                fontSize = 20.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Centres the privacy and terms links on one row, separated by a bullet, all in 70% white text;
 * each link only calls the callback it is given.
 */
@Composable
private fun TermsRestoreContainer(
    onPrivacyPolicy: () -> Unit,
    onTermsConditions: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onPrivacyPolicy) {
            Text(
                text = stringResource(id = R.string.paywall_privacy),
                color = Color.White.copy(0.7f),
                fontSize = 14.dp.dpToSp(),
            )
        }
        Text(
            text = "•",
            color = Color.White.copy(0.7f),
            fontSize = 14.dp.dpToSp(),
        )
        TextButton(onClick = onTermsConditions) {
            Text(
                text = stringResource(id = R.string.paywall_terms),
                color = Color.White.copy(0.7f),
                fontSize = 14.dp.dpToSp(),
            )
        }
    }
}
