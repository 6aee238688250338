/*
 * Holds two fixed composable lambdas for the settings screen, a back-arrow icon tinted with the
 * toolbar title color and the default bottom-sheet drag handle, stored once as values so every use
 * shares one instance.
 */
package com.lanvilia.podor.pages.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor

internal object ComposableSingletons {

    object SettingsScreenKt {
        internal val backArrowIcon: @Composable () -> Unit = @Composable {
            // With a null content description, accessibility services skip this icon.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
                tint = toolbarTitleTextColor
            )
        }

        internal val dragHandle: @Composable () -> Unit = @Composable {
            BottomSheetDefaults.DragHandle()
        }
    }
}
