/*
 * Draws a ring chart of how total duration splits across tags, with a two-column legend beneath
 * it. PieChart turns each tag's duration into a sweep angle and draws the arcs end to end, then
 * hands the same list to DetailsPieChart. DetailsPieChart places one DetailsPieChartItem per tag
 * in a grid. Both the arcs and the legend dots parse the same tag colour string, so each legend
 * entry matches its slice.
 */
package com.lanvilia.podor.pages.stats.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.lanvilia.podor.common.composables.NonlazyGrid
import com.lanvilia.podor.pages.main.model.TagDuration
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.toMinutes

@Composable
fun PieChart(
    tagDurations: List<TagDuration>,
    radiusOuter: Dp = 60.dp,
    chartBarWidth: Dp = 25.dp,
    animDuration: Int = 1000
) {
    // Every slice's share is measured against this sum.
    val totalDuration = tagDurations.sumOf { it.totalDuration }
    // Sweep angle in degrees for each tag, proportional to its share of the total
    val floatValues = tagDurations.map { 360 * it.totalDuration.toFloat() / totalDuration.toFloat() }
    // Running start angle, so each arc begins where the previous one ended. For example, durations
    // 30 and 90 give a total of 120 and sweeps of 90 and 270, so the arcs cover 0–90 and 90–360.
    var lastValue = 0f

    Column (
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(36.dp))
        // The box is the chart's diameter, twice the outer radius.
        Box (
            modifier = Modifier.size(radiusOuter * 2f),
            contentAlignment = Alignment.Center
        ) {
            Canvas(modifier = Modifier
                .size(radiusOuter * 2f)
                .rotate(0f)
            ) {
                // The index pairs each angle with its tag's colour. In Compose, angle 0 is at
                // three o'clock and angles grow clockwise. useCenter = false with a Stroke draws a
                // ring band chartBarWidth wide rather than filled wedges.
                floatValues.forEachIndexed{ index, floatValue ->
                    drawArc(
                        color = Color(tagDurations[index].tag.color.toColorInt()),
                        lastValue,
                        floatValue,
                        useCenter = false,
                        style = Stroke(width = chartBarWidth.toPx(), cap = StrokeCap.Butt)
                    )
                    // Advance the start angle past this slice for the next arc.
                    lastValue += floatValue
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The legend uses the same list and order as the arcs.
        DetailsPieChart(tagDurations)
    }
}

@Composable
fun DetailsPieChart(
    tagDurations: List<TagDuration>
) {
    // Two columns with one cell per tag; the lambda receives the item's index.
    NonlazyGrid(
        columns = 2,
        itemCount = tagDurations.size,
        modifier = Modifier.fillMaxWidth()
    ) {
        DetailsPieChartItem(tagDurations[it])
    }
}

/**
 * A legend row shows a coloured dot `height` across, then the tag's name and its duration.
 */
@Composable
fun DetailsPieChartItem(
    data: TagDuration,
    height: Dp = 24.dp
) {
    Surface (
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
        color = Color.Transparent
    ) {
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The dot's colour comes from the same tag.color parse as its arc.
            Box (
                modifier = Modifier
                    .background(Color(data.tag.color.toColorInt()), CircleShape)
                    .size(height)
            )
            Column (
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.tag.name,
                    modifier = Modifier.padding(start = 15.dp),
                    color = Color.White,
                    fontSize = dpToSp(16.dp),
                    fontWeight = FontWeight.Bold
                )
                // The duration is converted with toMinutes and shown with an "m" suffix.
                Text(
                    text = "${data.totalDuration.toMinutes()}m",
                    modifier = Modifier.padding(start = 15.dp),
                    color = Color.White,
                    fontSize = dpToSp(16.dp)
                )
            }
        }
    }
}
