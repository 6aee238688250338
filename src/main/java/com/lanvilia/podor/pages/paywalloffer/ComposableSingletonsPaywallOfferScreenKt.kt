package com.lanvilia.podor.pages.paywalloffer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.toFormattedPair

/**
 * Shared composable lambdas used by the paywall offer screen.
 */
internal object ComposableSingletonsPaywallOfferScreenKt {

    /**
     * Animated content showing the first part of the formatted value.
     */
    internal val countdownFirstPartText: @Composable AnimatedContentScope.(Int) -> Unit = { targetState: Int ->
        Text(
            text = targetState.toFormattedPair().first,
            color = Color.White,
            fontSize = 32.dp.dpToSp(),
            fontWeight = FontWeight.Medium
        )
    }


    /**
     * Animated content showing the second part of the formatted value.
     */
    internal val countdownSecondPartText: @Composable AnimatedContentScope.(Int) -> Unit = { targetState: Int ->
        Text(
            text = targetState.toFormattedPair().second,
            color = Color.White,
            fontSize = 36.dp.dpToSp(),
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * White close icon.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close_icon),
            contentDescription = null,
            tint = Color.White
        )

    }

    /**
     * Text button content showing the terms label.
     */
    internal val termsLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.paywall_terms),
            color = Color.White.copy(0.7f),
            fontSize = 14.dp.dpToSp()
        )
    }

    /**
     * Text button content showing the privacy policy label.
     */
    internal val privacyLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.paywall_privacy),
            color = Color.White.copy(0.7f),
            fontSize = 14.dp.dpToSp()
        )
    }
}
