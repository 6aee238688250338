/*
 * Renders a subscription paywall screen that offers weekly and annual packages from a view model.
 * It collects the view model's view state as a flow and reads two Compose states, one for the
 * blocking overlay and one for the annual saving percentage. The plan selection and the free-trial
 * flags are local remembered state, so they reset if the screen leaves composition. Tapping the
 * main button passes the chosen Package to onContinue, while closing, restoring and opening links
 * are handed to the caller's callbacks. Inside the root Box, children drawn later sit on top, so
 * the loading spinner and the overlay cover the content.
 */
package com.lanvilia.podor.pages.paywallweekly

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.paywall.PaymentPackageType
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.dialogBackground
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.noRippleClickable
import com.revenuecat.purchases.Package


@Composable
fun PaywallWeeklyScreen(
    viewModel: PaywallWeeklyViewModel,
    onBackPress: () -> Unit,
    onRestore: () -> Unit,
    onLinkClick: (String) -> Unit,
    onContinue: (Package) -> Unit,
) {
    val scrollState = rememberScrollState()
    // collectAsState turns the view model's flow into state, so each new view state recomposes the
    // whole screen.
    val viewState by viewModel.viewState.collectAsState()
    val isOverlayLoadingVisible by viewModel.isOverlayLoadingVisible
    val annualSavingPercentage by viewModel.annualSavingPercentage

    // The selection starts on WEEKLY and is only ever changed to WEEKLY or YEARLY by the option
    // cells below.
    var selectedPackage by remember { mutableStateOf(PaymentPackageType.WEEKLY) }
    // These two flags feed the main button label. Each option block recomputes its flag on every
    // composition, and the block's onSelect handler sets it again.
    var isWeeklyOptionHavingFreeTrial by remember { mutableStateOf(false) }
    var isYearlyOptionHavingFreeTrial by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
    ) {
        // All content is built only while data is non-null, and this includes the close button.
        // While data is null, only the spinner or the overlay can appear.
        viewState.data?.let { data ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Bottom
            ) {
                // The weighted hero box takes whatever height the texts, options and buttons below
                // do not use. With Arrangement.Bottom, this keeps the purchase controls at the
                // bottom.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .weight(1f)
                ) {
                    // Hero icon
                    Image(
                        painter = painterResource(id = R.drawable.notification_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .heightIn(max = 120.dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.Fit
                    )
                }

                // Title
                Text(
                    text = stringResource(R.string.unlock_premium),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = Color.White,
                    fontSize = 36.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,

                    )

                // The five feature rows all use the same check-icon layout from Feature. They
                // appear in the fixed order written here.
                Spacer(modifier = Modifier.height(12.dp))

                // Features list
                Feature(stringResource(R.string.paywall_feature_option_one))
                Feature(stringResource(R.string.sounds))
                Feature(stringResource(R.string.paywall_feature_option_two))
                Feature(stringResource(R.string.paywall_feature_option_three))
                Feature(stringResource(R.string.paywall_feature_option_four))

                Spacer(modifier = Modifier.height(24.dp))

                // Price options
                data.weekly?.let { pck ->
                    val freeTrialDuration = pck.product.defaultOption?.freePhase?.billingPeriod
                    // The period's value becomes the format argument of the trial string. For
                    // example, a value of 3 formats that resource with 3, and the result is added
                    // after " + " to the plan title. With no trial, an empty suffix leaves the
                    // title unchanged.
                    val freeTrialText = freeTrialDuration?.let { duration ->
                        " + ${stringResource(R.string.monthly_free_trial_text, duration.value)}"
                    } ?: ""

                    // This assignment happens during composition, so the flag follows the package
                    // data even before the user taps the cell.
                    isWeeklyOptionHavingFreeTrial = freeTrialDuration != null

                    OptionCell(
                        pck = pck,
                        isSelected = selectedPackage == PaymentPackageType.WEEKLY,
                        title = stringResource(R.string.weekly) + freeTrialText,
                        pricePeriodText = stringResource(R.string.per_week),
                        badgeText = null,
                        postFix = null,
                        onSelect = {
                            selectedPackage = PaymentPackageType.WEEKLY
                            isWeeklyOptionHavingFreeTrial = freeTrialDuration != null
                        }
                    )

                }



                // The annual cell mirrors the weekly one. It also adds a per-week subtitle and an
                // optional saving badge.
                data.annual?.let { pck ->
                    val freeTrialDuration = pck.product.defaultOption?.freePhase?.billingPeriod
                    val freeTrialText = freeTrialDuration?.let { duration ->
                        " + ${stringResource(R.string.monthly_free_trial_text, duration.value)}"
                    } ?: ""

                    isYearlyOptionHavingFreeTrial = freeTrialDuration != null

                    OptionCell(
                        pck = pck,
                        isSelected = selectedPackage == PaymentPackageType.YEARLY,
                        title = stringResource(R.string.yearly) + freeTrialText,
                        pricePeriodText = stringResource(R.string.per_year),
                        subtitle = pck.product.pricePerWeek()?.formatted,
                        postFix = null,
                        badgeText = annualSavingPercentage?.let { stringResource(R.string.yearly_save_badge_text, it) },
                        onSelect = {
                            selectedPackage = PaymentPackageType.YEARLY
                            isYearlyOptionHavingFreeTrial = freeTrialDuration != null
                        }
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))


                // The disclaimer text follows the selected plan. The when must list every package
                // type, so MONTHLY and LIFETIME have strings here even though this screen only
                // selects weekly or yearly.
                Text(
                    text = when(selectedPackage){
                        PaymentPackageType.WEEKLY -> stringResource(R.string.payment_subtext_weekly)
                        PaymentPackageType.MONTHLY -> stringResource(R.string.payment_subtext_monthly)
                        PaymentPackageType.YEARLY -> stringResource(R.string.payment_subtext_yearly)
                        PaymentPackageType.LIFETIME -> stringResource(R.string.payment_subtext_lifetime)
                    },
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    modifier = Modifier.fillMaxSize(),
                    fontSize = 14.dp.dpToSp(),
                    fontWeight = FontWeight.Normal
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Continue / start free trial button
                Button(
                    onClick = {
                        when(selectedPackage){
                            PaymentPackageType.WEEKLY -> data.weekly?.let(onContinue)
                            PaymentPackageType.MONTHLY -> data.monthly?.let(onContinue)
                            PaymentPackageType.YEARLY -> data.annual?.let(onContinue)
                            PaymentPackageType.LIFETIME -> data.lifetime?.let(onContinue)
                        }
                    },
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 10.dp)
                        .fillMaxWidth()
                        .height(60.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(containerColor = red)
                ) {
                    // "Start free trial" is shown only when the selected plan's own trial flag is
                    // set. For example, if yearly has a trial but weekly does not, the label
                    // switches when the user picks yearly.
                    Text(
                        text = if ((selectedPackage == PaymentPackageType.WEEKLY && isWeeklyOptionHavingFreeTrial) ||
                            (selectedPackage == PaymentPackageType.YEARLY && isYearlyOptionHavingFreeTrial)
                        ) stringResource(R.string.start_free_trial) else stringResource(R.string.continue_),
                        color = Color.White,
                        fontSize = 18.dp.dpToSp(),
                        fontWeight = FontWeight.Bold
                    )
                }

                // Terms & Restore
                TermsRestoreContainer(
                    onPrivacyPolicy = {
                        onLinkClick("https://legal.example/privacy-policy")
                    },
                    onTermsConditions = {
                        onLinkClick("https://legal.example/terms-conditions")
                    },
                    onRestore = onRestore
                )
            }

            // Close button
            IconButton(
                onClick = onBackPress,
                modifier = Modifier
                    .padding(24.dp)
                    .statusBarsPadding()
                    .background(Color.Black.copy(alpha = 0.3f), CircleShape)
                    .align(Alignment.TopEnd)
                    .size(36.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = Color.White
                )
            }
        }

        // The spinner is drawn after the content, so it appears on top whenever the state says it
        // is loading, whether or not data is present.
        if (viewState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }

        // This overlay is declared last, so it covers everything, including the close button. Its
        // empty click handler takes taps over the whole screen while it is visible.
        if (isOverlayLoadingVisible) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .noRippleClickable { }
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Draws one feature line: a red check icon, a 12 dp gap, then the text in white.
 */
@Composable
private fun Feature(text: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 4.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.check_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = red
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            color = Color.White,
            fontSize = 17.dp.dpToSp(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws one selectable plan card. It shows a radio circle, the title, a price line made from the
 * package's formatted price and the period text, and an optional subtitle, postfix and corner
 * badge. Tapping anywhere on the card calls onSelect. The card does not track selection itself;
 * isSelected comes from the caller.
 */
@Composable
private fun OptionCell(
    pck: Package,
    isSelected: Boolean,
    title: String,
    subtitle: String? = null,
    pricePeriodText: String,
    badgeText: String? = null,
    postFix: String?,
    onSelect: () -> Unit
) {
    // contentPadding is zero so the inner Box reaches the card's edges. This lets the badge sit
    // flush in the top-right corner, while the Row adds its own 16 dp padding.
    OutlinedButton(
        onClick = onSelect,
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 4.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = dialogBackground,
            contentColor = Color.White
        ),
        border = BorderStroke(
            2.dp,
            if (isSelected) red else Color.White.copy(alpha = 0.1f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 20 dp ring acts as the radio button. When selected, a 12 dp red dot is centred
                // inside it, leaving a 4 dp gap on each side.
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .border(
                            width = 1.dp,
                            color = if (isSelected) red else Color.White.copy(alpha = 0.3f),
                            shape = CircleShape
                        )
                ) {
                    if (isSelected) {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(
                                    color = red,
                                    shape = CircleShape
                                )
                                .align(Alignment.Center)
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Text(
                        text = title,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 16.dp.dpToSp()
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The price and period are built as one annotated string, so both share a
                    // baseline while having different sizes. For example, a price "$4.99" and a
                    // period text "per week" give "$4.99 per week", with the price in 18 sp and
                    // the rest in 14 sp.
                    Text(text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = Color.White,
                                fontSize = 18.dp.dpToSp(),
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(pck.product.price.formatted)
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color.White,
                                fontSize = 14.dp.dpToSp(),
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(" $pricePeriodText")
                        }
                    })
                    // The subtitle is wrapped as "(subtitle per-week text)". For example, a
                    // formatted weekly price of "$0.77" becomes "($0.77 " followed by the per-week
                    // string and ")".
                    if (subtitle != null) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = "($subtitle ${stringResource(R.string.per_week)})",
                            color = Color.White.copy(alpha = 0.8f),
                            fontSize = 14.dp.dpToSp()
                        )
                    }
                }
            }

            // The postfix, when present, is placed at the centre-right of the card, over the same
            // Box as the main Row.
            if (postFix != null) {
                Text(
                    text = postFix,
                    color = Color.White,
                    fontSize = 16.dp.dpToSp(),
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterEnd)
                )
            }

            // The badge is called inside the card's Box scope, because PopularBadge needs BoxScope
            // to align itself to the top end.
            if (badgeText != null) {
                PopularBadge(text = badgeText)
            }
        }
    }
}

/**
 * The badge is a red tab pinned to the parent Box's top-right corner. Only its bottom-left corner
 * is rounded, so it fits into the card's corner.
 */
@Composable
private fun BoxScope.PopularBadge(text: String) {
    Box(
        modifier = Modifier
            .background(
            color = red,
            shape = RoundedCornerShape(bottomStart = 12.dp)
        )
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .align(Alignment.TopEnd)
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.dp.dpToSp(),
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .align(Alignment.Center)
        )
    }
}


/**
 * Draws the footer row of privacy, terms and restore links, separated by bullet characters.
 * navigationBarsPadding keeps the row above the system navigation bar at the bottom of the scroll
 * content.
 */
@Composable
private fun TermsRestoreContainer(
    onPrivacyPolicy: () -> Unit,
    onTermsConditions: () -> Unit,
    onRestore: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each link is a TextButton that only calls its callback. Opening a page or running a
        // restore is left to the caller.
        TextButton(onClick = onPrivacyPolicy) {
            Text(
                text = stringResource(R.string.paywall_privacy),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.dp.dpToSp()
            )
        }
        Text(
            text = "•",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 14.dp.dpToSp()
        )
        TextButton(onClick = onTermsConditions) {
            Text(
                text = stringResource(R.string.paywall_terms),
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                fontSize = 14.dp.dpToSp()
            )
        }
        Text(
            text = "•",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 14.dp.dpToSp()
        )
        TextButton(onClick = onRestore) {
            Text(
                text = stringResource(R.string.paywall_restore),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.dp.dpToSp()
            )
        }
    }
}
