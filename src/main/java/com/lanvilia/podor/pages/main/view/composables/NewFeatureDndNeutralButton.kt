/*
 * Supplies the text label for the DND neutral button, read from
 * new_feature_dnd_neutral_button_text.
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
 * The RowScope receiver fits Material 3 button content slots. No color is set, so the text takes
 * the content color that the enclosing button provides.
 */
val newFeatureDndNeutralButton: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(id = R.string.new_feature_dnd_neutral_button_text),
            fontSize = 16.dp.dpToSp(),
        )
    }
