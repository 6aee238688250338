/*
 * Builds four composable lambdas once, at object initialisation, through composableLambdaInstance,
 * so every use gets the same lambda object instead of a new one on each recomposition. Each has
 * its own fixed key and is untracked. The close icon takes no receiver. The three text labels are
 * RowScope extensions, so they can only be invoked from inside a Row. They share one look: white
 * at 70% alpha, sized from 14.dp through dpToSp.
 */
package com.lanvilia.podor.pages.paywall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.utils.dpToSp

/**
 * Holds the singleton composable lambdas of PaywallScreen.
 * They are created once and reused on recomposition.
 */
@Suppress("unused", "UNCHECKED_CAST")
object ComposableSingletonsPaywallScreenKt {
    /**
     * Cross icon of the paywall's close button.
     * It uses the drawable resource, not a Material icon.
     */
    internal val closeIcon: @Composable () -> Unit = composableLambdaInstance(
        key = -2056451622,
        tracked = false,
        block = @Composable fun() {
            // The null content description leaves the icon without an accessibility label. The
            // white tint replaces the drawable's own colours.
            Icon(
                painter = painterResource(R.drawable.close_icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
        }
    ) as @Composable () -> Unit

    /**
     * The "Terms of Use" link.
     */
    internal val termsLabel: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 1469471745,
        tracked = false,
        block = @Composable fun RowScope.() {
            // The 0.7 alpha dims this label against fully white elements such as the close icon.
            Text(
                text = stringResource(R.string.paywall_terms),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = dpToSp(14.dp)
            )
        }
    ) as @Composable RowScope.() -> Unit

    /**
     * The "Privacy Policy" link.
     */
    internal val privacyLabel: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 1373083626,
        tracked = false,
        block = @Composable fun RowScope.() {
            // The styling is repeated in each label rather than shared, so a style change must be
            // made in all three blocks.
            Text(
                text = stringResource(R.string.paywall_privacy),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = dpToSp(14.dp)
            )
        }
    ) as @Composable RowScope.() -> Unit

    /**
     * The "Restore Purchases" link.
     */
    internal val restoreLabel: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 1028167881,
        tracked = false,
        block = @Composable fun RowScope.() {
            // The string comes from the paywall_restore resource, so its wording follows the
            // device locale.
            Text(
                text = stringResource(R.string.paywall_restore),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = dpToSp(14.dp)
            )
        }
    ) as @Composable RowScope.() -> Unit
}
