/*
 * Renders an alternative subscription paywall in Jetpack Compose. It offers the annual package up
 * front and opens a bottom sheet with monthly and lifetime choices. PaywallAlternativeScreen reads
 * viewState and isOverlayLoadingVisible from PaywallAlternativeViewModel, draws the feature rows
 * and price, and turns the chosen RevenueCat Package into an onContinue call; purchasing,
 * restoring and opening links are left to the caller's callbacks. The selected plan, the two
 * free-trial flags and the sheet's visibility live in state remembered by the screen, and the
 * continue buttons read the trial flags to choose between the free-trial and continue labels. The
 * private helpers below keep no state of their own and report taps only through the lambdas they
 * receive.
 */
package com.lanvilia.podor.pages.paywallalternative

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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.paywall.PaymentPackageType
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.dialogBackground
import com.lanvilia.podor.ui.theme.paymentDialogBackground
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.noRippleClickable
import com.revenuecat.purchases.Package

/**
 * Composes a full-size Box holding, in drawing order, the scrolling paywall column and back button
 * once data is loaded, a centred spinner while viewState.isLoading, a touch-blocking overlay while
 * the view model's overlay flag is set, and the plan sheet when requested. Later children draw
 * over earlier ones, so the overlay also covers the back button. The opt-in is required for
 * ModalBottomSheet and its sheet state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallAlternativeScreen(
    viewModel: PaywallAlternativeViewModel,
    onBackPress: () -> Unit,
    onRestore: () -> Unit,
    onLinkClick: (String) -> Unit,
    onContinue: (Package) -> Unit
) {
    val scrollState = rememberScrollState()
    // Each new viewState emission recomposes the screen; data and isLoading are checked separately
    // below, so the content and the spinner can show at the same time.
    val viewState by viewModel.viewState.collectAsState()
    // Read by delegation from Compose runtime state held by the view model, so changing it there
    // shows or hides the overlay without a new viewState.
    val overlayLoadingVisible by viewModel.isOverlayLoadingVisible

    // Starts at MONTHLY, and only the sheet's option cells change it. Because it is remembered at
    // screen level, a choice survives closing and reopening the sheet.
    val selectedPackage = remember { mutableStateOf(PaymentPackageType.MONTHLY) }

    // Both flags are written during composition. The yearly flag is set whenever the annual price
    // block is composed; the monthly flag is set only while the sheet draws its monthly cell, so
    // it stays false until the sheet is first opened.
    val isMonthlyOptionHasFreeTrial = remember { mutableStateOf(false) }
    val isYearlyOptionHasFreeTrial = remember { mutableStateOf(false) }

    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Decides whether ModalBottomSheet is in composition at all; Other Options sets it and
    // onDismissRequest clears it.
    val isOtherOptionsShowing = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
    ) {
        // Until the state holds data, only the background and possibly the spinner are shown;
        // inside the block, `it` is the loaded package data.
        viewState.data?.let {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Bottom,
            ) {
                Spacer(modifier = Modifier.weight(2f))
                Text(
                    text = "Unlock All Features",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = 0.dp,
                            horizontal = 24.dp
                        ),
                    color = Color.White,
                    fontSize = 30.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.weight(1f))

                MainFeature(
                    title = "Organize",
                    subTitle = "Manage and customize your Pomodoro sessions with tags easily",
                    icon = painterResource(id = R.drawable.tag_icon)
                )
                MainFeature(
                    title = "Statistics",
                    subTitle = "Track your session routines and enhance your progress with various chart types",
                    icon = painterResource(id = R.drawable.stats_icon)
                )
                MainFeature(
                    title = "History",
                    subTitle = "Access your Pomodoro session history to review your routines",
                    icon = painterResource(id = R.drawable.history_icon)
                )

                Spacer(modifier = Modifier.weight(1f))

                // The price block appears only when the data has an annual package. Without one,
                // the main button is still drawn but its click does nothing.
                it.annual?.let { yearly ->
                    val builder = AnnotatedString.Builder()

                    // A yearly trial counts as present when the product's subscription options
                    // report a free-trial option whose free phase has a billing period; any null
                    // link in that chain makes the flag false.
                    isYearlyOptionHasFreeTrial.value =
                        yearly.product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod != null

                    // The lead-in wording depends only on whether a trial exists; the seven-day
                    // length is fixed text and is not read from the product.
                    builder.append(
                        if (isYearlyOptionHasFreeTrial.value) "First 7 days free, then\n" else "Full access for just\n"
                    )

                    // Only the yearly price is bold white. For example, with a trial and a
                    // formatted price of $24.00, the text shows "First 7 days free, then" on one
                    // line and "$24.00/year ($2.00/month)" below it.
                    builder
                        .withStyle(
                            style = SpanStyle(
                                color = Color.White,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append("${yearly.product.price.formatted}/year")

                        }
                    // pricePerMonth derives a per-month Price from the annual product and may
                    // return null, so the appended text reads it with a safe call.
                    val monthlyPricePer = yearly.product.pricePerMonth()

                    builder
                        .append(
                            " (${monthlyPricePer?.formatted}/month)"
                        )
                    Text(
                        text = builder.toAnnotatedString(),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                horizontal = 24.dp,
                                vertical = 0.dp
                            ),
                        color = Color.White,
                        fontSize = 16.dp.dpToSp(),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The type argument is ignored by this lambda: whatever selectedPackage holds, the
                // main button hands the annual package to onContinue, and does nothing if there is
                // none. Its label follows only the yearly trial flag.
                MainContinueButton(
                    selectedPackage.value,
                    isYearlyOptionHasFreeTrial.value
                ) { _ ->
                    it.annual?.let { annualPkg -> onContinue(annualPkg) }
                }
                // Opens the plan sheet by setting the flag that brings ModalBottomSheet into
                // composition.
                TextButton(
                    onClick = {
                        isOtherOptionsShowing.value = true
                    },
                    modifier = Modifier
                        .align(
                            alignment = Alignment.CenterHorizontally
                        )
                ) {
                    Text(
                        text = "Other Options",
                        color = red,
                        fontSize = 18.dp.dpToSp(),
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The billing note is fixed to the yearly plan, the package the main button buys.
                Text(
                    text = "Billed yearly. Auto renewable. Cancel anytime.",
                    modifier = Modifier
                        .fillMaxSize(),
                    color = Color.White,
                    fontSize = 14.dp.dpToSp(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Both legal links go through onLinkClick with a fixed address, so the caller
                // decides how to open them; restore is passed straight through.
                TermsRestoreContainer(onPrivacyPolicy = {
                    onLinkClick("https://legal.example/Privacy-Policy")
                }, onRestore = onRestore, onTermsConditions = {
                    onLinkClick("https://legal.example/Terms-Conditions")
                })
            }
            // Placed after the column in the Box, so it draws on top in the top-right corner.
            // statusBarsPadding keeps it below the status bar, and the translucent black circle
            // keeps it visible over any content.
            IconButton(
                onClick = onBackPress,
                modifier = Modifier
                    .padding(24.dp)
                    .statusBarsPadding()
                    .background(Color.Black.copy(alpha = 0.3f), CircleShape)
                    .align(Alignment.TopEnd)
                    .size(36.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.arrow_left),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }
        }
        // Independent of data, so a reload with existing data shows the spinner over the content.
        if (viewState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }
        if (overlayLoadingVisible) {
            // Dimmed overlay that swallows touches while loading
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .noRippleClickable { /* block interaction */} ,
                ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }
        }
        // Read here, outside the sheet, because the sheet's own content insets are set to zero
        // below. The sheet's column uses this height as bottom padding, so the plan content clears
        // the navigation bar while the sheet colour runs to the screen edge.
        val navBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

        // Dismissing by swipe or by tapping outside clears the flag and removes the sheet; the
        // selection and the trial flags stay as they were.
        if (isOtherOptionsShowing.value) {
            // A line image replaces the default drag handle. The zero contentWindowInsets stop the
            // sheet from adding system-bar padding itself, which is why the column below pads for
            // the navigation bar.
            ModalBottomSheet(
                onDismissRequest = {
                    isOtherOptionsShowing.value = false
                },
                sheetState = sheetState,
                containerColor = paymentDialogBackground,
                contentWindowInsets = { WindowInsets(left = 0, top = 0, right = 0, bottom = 0) },
                dragHandle = {
                    Image(
                        painter = painterResource(id = R.drawable.line),
                        contentDescription = null,
                        modifier = Modifier
                            .width(40.dp)
                            .height(4.dp)
                            .padding(
                                vertical = 8.dp
                            )
                    )
                }
            ) {
                Column(
                    modifier = Modifier.padding(bottom = navBottomPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Pick your plan",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                vertical = 0.dp,
                                horizontal = 24.dp
                            ),
                        color = Color.White,
                        fontSize = 24.dp.dpToSp(),
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The plan benefits come from string resources, unlike the main column's
                    // inline feature text.
                    Feature(
                        stringResource(R.string.paywall_feature_option_one)
                    )
                    Feature(
                        stringResource(R.string.paywall_feature_option_two)
                    )
                    Feature(
                        stringResource(R.string.paywall_feature_option_three)
                    )
                    Feature(
                        stringResource(R.string.paywall_feature_option_four)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // The sheet reads viewState again, so if data becomes null while the sheet is
                    // open, only the heading and the benefit list remain.
                    viewState.data?.let { data ->
                        data.monthly?.let {
                            // monthlyFreeTrial becomes true only inside `also`, that is, when the
                            // default subscription option has a free phase with a billing period.
                            // The monthly check uses defaultOption, while the yearly check uses
                            // subscriptionOptions.freeTrial.
                            var monthlyFreeTrial = false
                            val monthlyTrialPeriod =
                                it.product.defaultOption?.freePhase?.billingPeriod?.also {
                                    monthlyFreeTrial = true
                                }

                            // Written on each composition of the monthly cell, so opening the
                            // sheet is what lets the sheet's button know about a monthly trial.
                            isMonthlyOptionHasFreeTrial.value = monthlyFreeTrial

                            // The title appends the free period's numeric value followed by "days
                            // FREE". A period value of 7 gives "MONTHLY + 7 days FREE"; with no
                            // free phase the title is just "MONTHLY".
                            OptionCell(
                                pck = it,
                                isSelected = selectedPackage.value == PaymentPackageType.MONTHLY,
                                title = "MONTHLY${if (monthlyTrialPeriod != null) " + ${monthlyTrialPeriod.value} days FREE" else ""}",
                                pricePeriodText = "/month",
                                badgeText = null,
                                postFix = null
                            ) {
                                // Selecting monthly also re-applies its trial flag, so the button
                                // label updates together with the selection.
                                selectedPackage.value = PaymentPackageType.MONTHLY
                                isMonthlyOptionHasFreeTrial.value = monthlyFreeTrial
                            }
                        }
                        // Lifetime has no trial check, an empty period suffix and the "Best value"
                        // badge; selecting it only changes selectedPackage.
                        data.lifetime?.let {
                            OptionCell(
                                pck = it,
                                isSelected = selectedPackage.value == PaymentPackageType.LIFETIME,
                                title = "LIFETIME",
                                pricePeriodText = "",
                                badgeText = "Best value",
                                postFix = null
                            ) {
                                selectedPackage.value = PaymentPackageType.LIFETIME
                            }
                        }
                        // The note follows the current selection; any other selected type, which
                        // no cell here sets, leaves it blank.
                        Text(
                            text = when (selectedPackage.value) {
                                PaymentPackageType.MONTHLY -> "Billed monthly. Auto renewable. Cancel anytime."
                                PaymentPackageType.LIFETIME -> "One time payment."
                                else -> ""
                            },
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            fontSize = 14.dp.dpToSp(),
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The click reads selectedPackage at click time and passes the matching
                        // package from the current data; if that package is null, nothing happens.
                        BottomSheetContinueButton(
                            selectedPackage.value,
                            isMonthlyOptionHasFreeTrial.value,
                            isYearlyOptionHasFreeTrial.value
                        ) {
                            // Every PaymentPackageType case is routed here, including YEARLY and
                            // WEEKLY, which the sheet's cells never select.
                            when (selectedPackage.value) {
                                PaymentPackageType.MONTHLY -> data.monthly?.let { pkg ->
                                    onContinue(pkg)
                                }

                                PaymentPackageType.LIFETIME -> data.lifetime?.let { pkg ->
                                    onContinue(pkg)
                                }

                                PaymentPackageType.YEARLY -> data.annual?.let { pkg ->
                                    onContinue(pkg)
                                }

                                PaymentPackageType.WEEKLY -> data.weekly?.let { pkg ->
                                    onContinue(pkg)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun MainFeature(title: String, subTitle: String, icon: Painter) {
    Row(
        modifier = Modifier
            .padding(
                vertical = 10.dp,
                horizontal = 24.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(modifier = Modifier
            .size(40.dp)
            .background(red, CircleShape)) {
            Icon(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                painter = icon,
                contentDescription = null,
                tint = Color.White
            )
        }

        Spacer(modifier = Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = Color.White,
                fontSize = 20.dp.dpToSp(),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Text(
                text = subTitle,
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 14.dp.dpToSp(),
                fontWeight = FontWeight.Normal
            )
        }
    }
}

/**
 * IDE preview of a single feature row; the screen does not call it.
 */
@Preview(showBackground = true)
@Composable
private fun MainFeaturePrev() {
    MainFeature(
        title = "Organize",
        subTitle = "Manage your Pomodoro sessions with tasks and customize them easily",
        icon = painterResource(id = R.drawable.tag_icon),
    )
}

/**
 * A sheet checklist line: a 24dp red check icon, a 12dp gap, then medium-weight white text.
 */
@Composable
private fun Feature(
    text: String,
) {
    Row(
        modifier = Modifier
            .padding(
                vertical = 4.dp,
                horizontal = 24.dp,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = R.drawable.check_icon),
            contentDescription = null,
            tint = red
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.dp.dpToSp(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * A selectable 80dp plan card. The price comes from the package's product, followed by a space and
 * pricePeriodText: a $4.99 price with "/month" reads "$4.99 /month", and the lifetime card's empty
 * suffix leaves only a trailing space. Selection changes only the border and radio colours, and a
 * tap is forwarded to onSelect.
 */
@Composable
private fun OptionCell(
    pck: Package,
    isSelected: Boolean,
    title: String,
    pricePeriodText: String,
    badgeText: String? = null,
    postFix: String?,
    onSelect: () -> Unit
) {
    // Zero contentPadding lets the inner Box span the whole card, so the badge can reach the
    // top-right corner. The border is red for the selected plan and faint white otherwise.
    OutlinedButton(
        onClick = {
            onSelect()
        },
        modifier = Modifier
            .padding(
                horizontal = 24.dp,
                vertical = 4.dp
            )
            .fillMaxWidth()
            .height(80.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = dialogBackground,
            contentColor = Color.White
        ),
        border = BorderStroke(2.dp, color = if (isSelected) red else Color.White.copy(alpha = 0.1f)),
        contentPadding = PaddingValues(0.dp),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Radio indicator: a 20dp ring, red when selected, with a 12dp red dot drawn in
                // the centre only in that state.
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .border(
                            1.dp,
                            if (isSelected) red else Color.White.copy(alpha = 0.3f),
                            CircleShape
                        )
                ) {
                    if (isSelected) {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(red, CircleShape)
                                .align(Alignment.Center)
                        )
                    }
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = title,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 16.dp.dpToSp(),
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        buildAnnotatedString {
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
                                    color = Color.White.copy(alpha = 0.8f),
                                    fontSize = 14.dp.dpToSp(),
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(" $pricePeriodText")
                            }
                        }
                    )
                }
            }
            // postFix is drawn at the card's right edge over the row; the screen passes null for
            // both cells, so nothing appears here.
            postFix?.let {
                Text(
                    text = it,
                    color = Color.White,
                    fontSize = 16.dp.dpToSp(),
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterEnd)
                )
            }
            // The badge is composed last so it draws above the row, and it uses the outer Box's
            // scope for its alignment.
            badgeText?.let {
                PopularBadge(text = it)
            }
        }
    }
}

@Composable
private fun BoxScope.PopularBadge(text: String) {
    Box(
        modifier = Modifier
            .background(red, RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 12.dp))
            .padding(
                horizontal = 6.dp,
                vertical = 4.dp,
            )
            .align(Alignment.TopEnd)
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.dp.dpToSp(),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Full-width pill button that forwards the type it was given to onClick. It shows start_free_trial
 * when the yearly trial flag is set and continue_ otherwise. RoundedCornerShape(50) is a
 * percentage, so the ends of the 60dp-high button are fully rounded.
 */
@Composable
private fun MainContinueButton(
    type: PaymentPackageType,
    yearlyOptionHasFreeTrial: Boolean,
    onClick: (type: PaymentPackageType) -> Unit,
) {
    Button(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .height(60.dp),
        onClick = {
            onClick(type)
        },
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = red,
        )
    ) {
        Text(
            text = if (yearlyOptionHasFreeTrial) stringResource(R.string.start_free_trial) else stringResource(
                R.string.continue_
            ),
            color = Color.White,
            fontSize = 18.dp.dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Same look as the main button, but the label depends on the type together with its trial flag.
 * MONTHLY with a monthly trial, or YEARLY with a yearly trial, shows start_free_trial; LIFETIME,
 * WEEKLY or a plan without a trial shows continue_. The type captured at composition is passed to
 * onClick.
 */
@Composable
private fun BottomSheetContinueButton(
    type: PaymentPackageType,
    isMonthlyOptionHasFreeTrial: Boolean,
    isYearlyOptionHasFreeTrial: Boolean,
    onClick: (type: PaymentPackageType) -> Unit
) {
    Button(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .height(60.dp),
        onClick = {
            onClick(type)
        },
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = red,
        )
    ) {
        Text(
            text = if ((type == PaymentPackageType.MONTHLY && isMonthlyOptionHasFreeTrial) || (type == PaymentPackageType.YEARLY && isYearlyOptionHasFreeTrial)) stringResource(
                R.string.start_free_trial
            ) else stringResource(R.string.continue_),
            color = Color.White,
            fontSize = 18.dp.dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Centred footer of three text buttons separated by bullets, each only calling its lambda.
 * navigationBarsPadding lifts it above the navigation bar, since it is the last item in the
 * screen's scrolling column.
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
        TextButton(onClick = onPrivacyPolicy) {
            Text(
                text = "Privacy Policy",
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
                text = "Terms of Use",
                color = Color.White.copy(alpha = 0.7f),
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
                text = "Restore",
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.dp.dpToSp()
            )
        }
    }
}
