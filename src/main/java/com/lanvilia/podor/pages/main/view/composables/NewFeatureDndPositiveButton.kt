/*
 * Supplies the text label for the DND positive button, read from
 * new_feature_dnd_positive_button_text.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.R
import com.lanvilia.podor.utils.dpToSp

/**
 * No color is given here, so the button this lambda is placed in decides the text color. The font
 * size comes from 16.dp through dpToSp.
 */
val newFeatureDndPositiveButton: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(id = R.string.new_feature_dnd_positive_button_text),
            fontSize = 16.dp.dpToSp(),
        )
    }
