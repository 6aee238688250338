package com.lanvilia.podor.pages.stats.view

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.utils.dpToSp
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * Short weekday label of a heat-map row, in the device's locale, as tall as the row's day cells.
 */
@Composable
fun WeekHeader(dayOfWeek: DayOfWeek) {
    // Height and line height both equal a day cell's size, so each label stays in line with its
    // row of days.
    Text(
        modifier = Modifier.height(heatMapDaySize),
        text = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
        color = Color.White.copy(alpha = 0.7f),
        fontSize = 10.dp.dpToSp(),
        lineHeight = heatMapDaySize.dpToSp()
    )
}
