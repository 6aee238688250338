/*
 * Supplies the content for a stats button: a small white icon, an 8dp gap, then the localized
 * stats_title string, all laid out in one row.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.R
import com.lanvilia.podor.utils.dpToSp

/**
 * The RowScope receiver means this lambda can only run inside a row scope, such as a Material 3
 * button's content slot. The icon has a null description, so assistive tools read only the text.
 * The 16dp icon and the font size from 16.dp.dpToSp() both come from 16.
 */
val mainScreenStatsButton: @Composable RowScope.() -> Unit =
    {
        Icon(
            painter = painterResource(id = R.drawable.stats_icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.stats_title),
            color = Color.White,
            fontSize = 16.dp.dpToSp(),
        )
    }
