/*
 * Supplies a lambda with no parameters that draws the settings drawable as a white icon.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.lanvilia.podor.R

val mainScreenSettingsIcon =
    @Composable {
        // A null content description makes the icon decorative, so any accessible label has to
        // come from the control around it.
        Icon(
            painter = painterResource(id = R.drawable.settings_icon),
            contentDescription = null,
            tint = Color.White,
        )
    }
