/*
 * Holds the send button's label as a reusable composable lambda that runs in a RowScope. It draws
 * the localized send string in near-black, with a font size converted from 18 dp.
 */
package com.lanvilia.podor.pages.feedback.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.lanvilia.podor.R
import com.lanvilia.podor.utils.dpToSp
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsFeedbackScreenUIKt {
    // Label of the send button.
    var sendButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.send), color = Color(0xFF121212), fontSize = dpToSp(18.dp))
    }
}
