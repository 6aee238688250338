/*
 * Supplies a composable lambda that takes a Boolean and draws one of two white, decorative icons
 * for a play/pause control.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.lanvilia.podor.R

val mainScreenPlayPauseIcon =
    @Composable { isPlaying: Boolean ->
        if (isPlaying)
            // A true flag selects the play_icon drawable and a false flag selects pause_icon. Both
            // icons set only the tint, so the size comes from the drawable or the caller's layout.
            Icon(
                painter = painterResource(id = R.drawable.play_icon),
                contentDescription = null,
                tint = Color.White,
            )
        else
            Icon(
                painter = painterResource(id = R.drawable.pause_icon),
                contentDescription = null,
                tint = Color.White,
            )
    }
