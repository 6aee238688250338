/*
 * Supplies a lambda with no parameters that draws the stop drawable as a white icon.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.lanvilia.podor.R

val mainScreenStopIcon =
    @Composable {
        // A null content description leaves the icon decorative, so the enclosing control must
        // supply any accessible label.
        Icon(
            painter = painterResource(id = R.drawable.stop_icon),
            contentDescription = null,
            tint = Color.White,
        )
    }
