/*
 * Renders a subscription paywall in Jetpack Compose from a PaywallViewModel and reports the user's
 * choices back through callbacks. PaywallScreen collects the view state and lists feature rows. It
 * then shows one OptionCell per package present in the data: monthly, annual (only when the yearly
 * switch is on) and lifetime. The chosen package type and the free-trial flags are held in
 * remembered local state, and the main button passes the matching RevenueCat Package to
 * onContinue. The view model supplies the package data, a loading flag, an overlay-loading flag
 * and the yearly switch. The private helpers draw the feature rows, the option cards with their
 * corner badge and the privacy, terms and restore footer.
 */
package com.lanvilia.podor.pages.paywall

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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.graphics.Brush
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
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.dialogBackground
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.noRippleClickable
import com.revenuecat.purchases.Package

/**
 * Stateless toward the caller: it never buys or restores anything itself. Purchases, restores,
 * link opening and closing all go out through the lambda parameters, and only the visual selection
 * is kept here.
 */
@Composable
fun PaywallScreen(
    viewModel: PaywallViewModel,
    onBackPress: () -> Unit,
    onRestore: () -> Unit,
    onLinkClick: (String) -> Unit,
    onContinue: (Package) -> Unit,
) {
    val scrollState = rememberScrollState()
    // collectAsState subscribes to the view model's flow, so each new emission recomposes the
    // screen with fresh data and loading flags.
    val viewStateData = viewModel.viewState.collectAsState()
    // Both switches are read through .value during composition, so a change in either recomposes
    // the parts of the screen that read it.
    val overlayLoading = viewModel.isOverlayLoadingVisible
    val isYearlySubEnabled = viewModel.isYearlySubPackageEnabled
    // The initial choice is computed only once, because remember has no key: yearly if the yearly
    // switch is on at first composition, otherwise lifetime. A later change to the switch does not
    // move an existing selection.
    var selectedPackage by remember {
        mutableStateOf(
            if (isYearlySubEnabled.value) PaymentPackageType.YEARLY
            else PaymentPackageType.LIFETIME
        )
    }
    // These two flags record whether the monthly and annual packages offer a free trial. Only the
    // button label reads them, choosing between the free-trial and continue texts.
    var isMonthlyPackageWithTrialPeriod by remember { mutableStateOf(false) }
    var isYearlyPackageWithTrialPeriod by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
    ) {
        // The banner is drawn first, so everything declared later in this Box paints over it.
        Image(
            painter = painterResource(R.drawable.paywall_banner),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp),
            contentScale = ContentScale.Crop
        )
        // The gradient has four evenly spaced stops: transparent at the top and opaque background
        // at one third, two thirds and the bottom. The banner therefore fades out over roughly the
        // top third of the screen height, and the text placed over it stays readable.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            background.copy(alpha = 0f),
                            background,
                            background,
                            background
                        )
                    )
                )
        )
        // When data is null, only the banner, the gradient and any spinners appear. The package
        // list, buttons and close icon all live inside this block.
        viewStateData.value.data?.let {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    text = "Podor Pro",
                    fontSize = 36.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
                Spacer(modifier = Modifier.height(12.dp))
                Feature(stringResource(R.string.paywall_feature_option_one))
                Feature(stringResource(R.string.sounds))
                Feature(stringResource(R.string.paywall_feature_option_two))
                Feature(stringResource(R.string.paywall_feature_option_three))
                Feature(stringResource(R.string.paywall_feature_option_four))
                Spacer(modifier = Modifier.height(24.dp))
                // The monthly card appears only when the data holds a monthly package.
                it.monthly?.let { monthlyPkg ->
                    var isWithTrialPeriod = false
                    // A trial exists when the default option has a free phase with a billing
                    // period. Its period value is formatted into the trial string. For example, a
                    // period value of 7 yields the monthly title followed by " + " and the trial
                    // text built with 7. With no free phase, the suffix is empty and the title is
                    // the plain monthly label.
                    val trialPeriodText =
                        monthlyPkg.product.defaultOption?.freePhase?.billingPeriod?.let {
                            isWithTrialPeriod = true
                            " + ${
                                stringResource(
                                    R.string.monthly_free_trial_text,
                                    it.value
                                )
                            }"
                        } ?: ""
                    // This assignment runs on every composition, so the monthly trial flag always
                    // follows the package currently shown. The same value is set again in
                    // onSelect.
                    isMonthlyPackageWithTrialPeriod = isWithTrialPeriod
                    OptionCell(
                        pkg = monthlyPkg,
                        isSelected = selectedPackage == PaymentPackageType.MONTHLY,
                        title = "${stringResource(R.string.monthly)}$trialPeriodText",
                        pricePeriodText = stringResource(R.string.per_month),
                        postFix = null,
                        onSelect = {
                            selectedPackage = PaymentPackageType.MONTHLY
                            isMonthlyPackageWithTrialPeriod = isWithTrialPeriod
                        }
                    )
                }
                // When the yearly switch is off, the annual card is skipped even if the data has
                // an annual package. The yearly trial flag then keeps its last value.
                if (isYearlySubEnabled.value) {
                    it.annual?.let { annualPkg ->
                        var isWithTrialPeriod = false
                        // For the annual package, a trial is detected through
                        // subscriptionOptions.freeTrial rather than the default option's free
                        // phase, and the trial text takes no period argument.
                        val trialPeriodText =
                            annualPkg.product.subscriptionOptions?.freeTrial?.let {
                                isWithTrialPeriod = true
                                " + ${
                                    stringResource(
                                        R.string.yearly_free_trial_text
                                    )
                                }"
                            } ?: ""
                        isYearlyPackageWithTrialPeriod = isWithTrialPeriod
                        OptionCell(
                            pkg = annualPkg,
                            isSelected = selectedPackage == PaymentPackageType.YEARLY,
                            title = "${stringResource(R.string.yearly)}$trialPeriodText",
                            pricePeriodText = stringResource(R.string.per_year),
                            postFix = null,
                            onSelect = {
                                selectedPackage = PaymentPackageType.YEARLY
                                isYearlyPackageWithTrialPeriod = isWithTrialPeriod
                            }
                        )
                    }
                }
                // Symmetric padding of 100dp squeezes the two weighted dividers toward the centre.
                // They split the remaining width equally on each side of the "or" label.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 100.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    HorizontalDivider(
                        modifier = Modifier.weight(1f),
                        color = Color.White.copy(alpha = 0.7f)
                    )
                    Text(
                        text = stringResource(R.string.or),
                        fontSize = 14.dp.dpToSp(),
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                    HorizontalDivider(
                        modifier = Modifier.weight(1f),
                        color = Color.White.copy(alpha = 0.7f)
                    )
                }
                // The lifetime card is the only one given a badge. It passes an empty period text,
                // so only the formatted price plus a trailing space is shown under the title.
                it.lifetime?.let { lifetimePkg ->
                    OptionCell(
                        pkg = lifetimePkg,
                        isSelected = selectedPackage == PaymentPackageType.LIFETIME,
                        title = stringResource(R.string.lifetime),
                        pricePeriodText = "",
                        badgeText = stringResource(R.string.best_value),
                        postFix = null,
                        onSelect = { selectedPackage = PaymentPackageType.LIFETIME }
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The explanatory text below the cards switches with the selected type. This lets
                // the user read the terms of the current choice right above the button.
                Text(
                    modifier = Modifier.fillMaxSize(),
                    text = when (selectedPackage) {
                        PaymentPackageType.WEEKLY -> stringResource(R.string.payment_subtext_weekly)
                        PaymentPackageType.MONTHLY -> stringResource(
                            R.string.payment_subtext_monthly
                        )
                        PaymentPackageType.YEARLY -> stringResource(R.string.payment_subtext_yearly)
                        PaymentPackageType.LIFETIME -> stringResource(R.string.payment_subtext_lifetime)
                    },
                    fontSize = 14.dp.dpToSp(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The click looks up the package for the current selection in the latest data. If
                // that package is null (for example, yearly selected but no annual package in the
                // data), the click does nothing and onContinue is not called.
                Button(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxWidth()
                        .height(60.dp),
                    onClick = {
                        when (selectedPackage) {
                            PaymentPackageType.WEEKLY -> it.weekly?.let { onContinue(it) }
                            PaymentPackageType.MONTHLY -> it.monthly?.let { onContinue(it) }
                            PaymentPackageType.YEARLY -> it.annual?.let { onContinue(it) }
                            PaymentPackageType.LIFETIME -> it.lifetime?.let { onContinue(it) }
                        }
                    },
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = red,
                    )
                ) {
                    // The free-trial label needs both conditions together: the selected type must
                    // be monthly or yearly, and that type's trial flag must be set. Lifetime
                    // always shows the continue text.
                    Text(
                        text = if (selectedPackage == PaymentPackageType.MONTHLY && isMonthlyPackageWithTrialPeriod ||
                            selectedPackage == PaymentPackageType.YEARLY && isYearlyPackageWithTrialPeriod
                        ) {
                            stringResource(R.string.start_free_trial)
                        } else {
                            stringResource(R.string.continue_)
                        },
                        fontSize = 18.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                        color = Color.White
                    )
                }
                // The privacy and terms actions pass fixed addresses to onLinkClick, and restore
                // is forwarded unchanged to the caller.
                TermsRestoreContainer(
                    onPrivacyPolicy = {
                        onLinkClick("https://docs.example/privacy-policy")
                    },
                    onTermsConditions = {
                        onLinkClick("https://docs.example/terms-conditions")
                    },
                    onRestore = onRestore
                )
            }
            // Modifier order matters here. The 24dp padding and status-bar inset come before the
            // background, so the translucent circle sits inside those insets. It is then sized to
            // 36dp at the top-end corner of the outer Box.
            IconButton(
                modifier = Modifier
                    .padding(24.dp)
                    .statusBarsPadding()
                    .background(
                        color = Color.Black.copy(alpha = 0.3f),
                        shape = CircleShape
                    )
                    .align(Alignment.TopEnd)
                    .size(36.dp),
                onClick = onBackPress
            ) {
                Icon(
                    painter = painterResource(R.drawable.close_icon),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
        // This spinner depends only on the loading flag, not on data. It can therefore show on an
        // empty screen or over existing content.
        if (viewStateData.value.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }
        // The overlay is declared last, so it dims everything beneath it at 60% black. Its empty
        // noRippleClickable handler gives it a click target over the whole screen.
        if (overlayLoading.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .noRippleClickable { },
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
 * A single benefit row: a red check icon, a 12dp gap and white text, inset 24dp so it lines up
 * with the title.
 */
@Composable
private fun Feature(text: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.check_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = red
        )
        Spacer(
            modifier = Modifier.width(12.dp)
        )
        Text(
            text = text,
            fontSize = 16.dp.dpToSp(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            color = Color.White
        )
    }
}

/**
 * A selectable card for one package. The price comes from the package itself, while the title,
 * period text, badge and selection state come from the caller. onSelect runs when the card is
 * pressed.
 */
@Composable
private fun OptionCell(
    pkg: Package,
    isSelected: Boolean,
    title: String,
    pricePeriodText: String,
    badgeText: String? = null,
    postFix: String?,
    onSelect: () -> Unit
) {
    // Content padding is zero, so the inner Box reaches the card's edges. This lets the badge sit
    // flush in the top-end corner, with inner spacing supplied by the Row's own 16dp padding.
    OutlinedButton(
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 4.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = onSelect,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = dialogBackground,
            contentColor = Color.White
        ),
        border = BorderStroke(
            width = 2.dp,
            color = if (isSelected) red else Color.White.copy(alpha = 0.1f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A hand-drawn radio mark: a 20dp ring that turns red when selected, holding a
                // centred 12dp red dot only in that state.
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
                                .background(red, shape = CircleShape)
                                .align(Alignment.Center)
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        fontSize = 16.dp.dpToSp(),
                        fontWeight = FontWeight.Medium,
                        color = Color.White.copy(alpha = 0.8f)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Two spans in one Text: the store-formatted price in larger bold white, then
                    // a space and the period text in smaller, dimmer type.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    fontSize = 18.dp.dpToSp(),
                                    fontWeight = FontWeight.Bold,
                                    color = Color.White
                                )
                            ) {
                                append(pkg.product.price.formatted)
                            }
                            withStyle(
                                style = SpanStyle(
                                    fontSize = 14.dp.dpToSp(),
                                    fontWeight = FontWeight.Bold,
                                    color = Color.White.copy(alpha = 0.8f)
                                )
                            ) {
                                append(" $pricePeriodText")
                            }
                        }
                    )
                }
            }
            // Optional text placed at the card's centre-end, drawn above the Row because it comes
            // later in the Box.
            postFix?.let {
                Text(
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterEnd),
                    text = it,
                    fontSize = 16.dp.dpToSp(),
                    color = Color.White
                )
            }
            // The badge is composed last inside the card's Box, so it draws over the corner of the
            // card content.
            badgeText?.let {
                PopularBadge(it)
            }
        }
    }
}

/**
 * An extension on BoxScope so it can call align. It pins itself to the top-end corner of the
 * enclosing Box, and only its bottom-start corner is rounded so it reads as a corner tab.
 */
@Composable
private fun BoxScope.PopularBadge(text: String) {
    Box(
        modifier = Modifier
            .background(color = red, shape = RoundedCornerShape(bottomStart = 12.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp)
            .align(Alignment.TopEnd)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            fontSize = 16.dp.dpToSp(),
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
    }
}

/**
 * Footer row of three text buttons separated by bullet characters. navigationBarsPadding keeps it
 * clear of the system navigation bar at the bottom of the scroll.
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
        TextButton(
            onClick = onPrivacyPolicy
        ) {
            Text(text = stringResource(R.string.paywall_privacy))
        }
        // The separators are plain, non-clickable Text, so only the three TextButtons respond to
        // presses.
        Text(
            text = "\u2022",
            modifier = Modifier,
            fontSize = 14.dp.dpToSp(),
            color = Color.White.copy(alpha = 0.7f)
        )
        TextButton(
            onClick = onTermsConditions
        ) {
            Text(text = stringResource(R.string.paywall_terms))
        }
        Text(
            text = "\u2022",
            modifier = Modifier,
            fontSize = 14.dp.dpToSp(),
            color = Color.White.copy(alpha = 0.7f)
        )
        TextButton(
            onClick = onRestore
        ) {
            Text(text = stringResource(R.string.paywall_restore))
        }
    }
}
