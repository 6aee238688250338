/*
 * Supplies the content for a history button: a small white icon, an 8dp gap, then the localized
 * history label, all in one row.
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
 * The RowScope receiver lets this lambda be passed straight into button content slots, which are
 * RowScope lambdas. The icon has a null description, so screen readers skip it and read the label.
 * The 16dp icon size and the 16.dp value passed through dpToSp keep the icon and text the same
 * size.
 */
val mainScreenHistoryButton: @Composable RowScope.() -> Unit =
    {
        Icon(
            painter = painterResource(id = R.drawable.history_icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.history),
            color = Color.White,
            fontSize = 16.dp.dpToSp(),
        )
    }
