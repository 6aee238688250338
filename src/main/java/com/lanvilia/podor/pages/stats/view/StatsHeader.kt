/*
 * Draws a pill-shaped tab bar with four equal-width period tabs (today, week, month, year) for the
 * stats page. The header holds no state of its own: the caller passes the current selection and
 * gets a callback when a tab is tapped, and the highlight moves only once the caller passes the
 * new selection back in. Each tab is a private title composable that animates its background
 * between selected and unselected. The preview shows this loop by keeping the selection in
 * remembered state.
 */
package com.lanvilia.podor.pages.stats.view

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.R
import com.lanvilia.podor.utils.dpToSp

/**
 * Stateless header: it compares selection against each tab's value to choose the highlight and
 * reports taps through onStatSelection, so the caller must store and re-supply the chosen value.
 */
@Composable
fun StatsHeader(
    selection: StatsSelection,
    onStatSelection: (StatsSelection) -> Unit
) {
    // RoundedCornerShape(50) is a percentage, so on this 44dp-high row each end is a full
    // semicircle of radius 22dp.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .height(44.dp)
            .background(
                color = Color.White.copy(alpha = 0.1f),
                shape = RoundedCornerShape(50)
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every tab uses weight(1f), so the four tabs split the row width after padding into equal
        // quarters.
        StatsHeaderTitle(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            title = stringResource(R.string.stats_today),
            isSelected = selection == StatsSelection.TODAY,
            onClick = { onStatSelection(StatsSelection.TODAY) }
        )

        StatsHeaderTitle(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            title = stringResource(R.string.stats_week),
            isSelected = selection == StatsSelection.WEEK,
            onClick = { onStatSelection(StatsSelection.WEEK) }
        )

        StatsHeaderTitle(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            title = stringResource(R.string.stats_month),
            isSelected = selection == StatsSelection.MONTH,
            onClick = { onStatSelection(StatsSelection.MONTH) }
        )

        StatsHeaderTitle(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            title = stringResource(R.string.stats_year),
            isSelected = selection == StatsSelection.YEAR,
            onClick = { onStatSelection(StatsSelection.YEAR) }
        )
    }
}

@Composable
private fun StatsHeaderTitle(
    modifier: Modifier,
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val colorTitle by animateColorAsState(targetValue = if (isSelected) Color.Red else Color.Black, label = "")
    // The background fades between translucent white and transparent whenever isSelected flips,
    // rather than switching instantly.
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) Color(0x4DFFFFFF) else Color.Transparent,
        label = ""
    )
    // clip comes before clickable so the press ripple stays inside the rounded shape instead of
    // filling the rectangular bounds.
    Box(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(50))
            .clip(RoundedCornerShape(50))
            .clickable(onClick = onClick)
    ) {
        // The label color is fixed white, so the selected tab is shown only by its background.
        Text(
            text = title,
            color = Color.White,
            fontSize = 14.dp.dpToSp(),
            fontWeight = FontWeight.Medium,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Preview
@Composable
private fun StatsHeaderPreview() {
    // Preview-local state stands in for the caller, so tapping a tab in interactive preview moves
    // the highlight.
    var selection by remember { mutableStateOf(StatsSelection.TODAY) }
    StatsHeader(
        selection = selection,
        onStatSelection = {
            selection = it
        }
    )
}
