/*
 * Draws one stats row for a tag: the tag name above a bar in the tag's color, followed by the
 * total duration in minutes. The bar's width depends on the measured width of the minutes label.
 * That width is kept in remembered state, which starts at a guess and is then overwritten with the
 * real width once the label is laid out. Each write recomposes the row, so the bar resizes to fit.
 * A preview stacks three rows that differ only in progress.
 */
package com.lanvilia.podor.pages.stats.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.pages.main.model.TagDuration
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.toMinutes

/**
 * Progress is the fraction (0..1) of the width left beside the duration text.
 */
@Composable
fun StatsProgressComponent(tagDuration: TagDuration, progress: Float) {
    // The 70.dp guess is used only until the label has been positioned once. A wrong guess affects
    // just the bar width of the first frame.
    var textWidth by remember { mutableStateOf(70.dp) }
    // Density converts the label's measured pixel width into dp, so it can be subtracted from
    // maxWidth.
    val density = LocalDensity.current
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // maxWidth is the whole width the parent offers this row. The bar's share is taken from
        // what is left of it.
        val w = maxWidth
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = tagDuration.tag.name,
                color = Color.White,
                fontSize = 20.dp.dpToSp()
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The bar fills a share of whatever width the text and the 8.dp gap leave. For
                // example, with maxWidth 300.dp, textWidth 70.dp and progress 0.5, the bar is
                // 111.dp wide.
                // parseColor throws if the tag color is not a valid color string.
                Box(
                    modifier = Modifier
                        .height(16.dp)
                        .width((w - textWidth - 8.dp) * progress)
                        .background(
                            Color(android.graphics.Color.parseColor(tagDuration.tag.color)),
                            RoundedCornerShape(50)
                        )
                )
                // After layout, the label's pixel width is written back to textWidth. A wider
                // label therefore leaves less room for the bar on the next composition.
                Text(
                    text = "${tagDuration.totalDuration.toMinutes()}m",
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        textWidth = with(density) { coordinates.size.width.toDp() }
                    },
                    color = Color.White,
                    fontSize = 16.dp.dpToSp(),
                    fontWeight = FontWeight.Bold
                )
            }

        }
    }
}

/**
 * All three previews use identical durations and default tags, so only the bar share varies: 0.2,
 * 0.5, and 1f, where 1f fills all the width the label and gap leave.
 */
@Preview
@Composable
fun StatProgresPrev() {
    val duration = TagDuration(Tag(), 400L)
    val duration1 = TagDuration(Tag(), 400L)
    val duration2 = TagDuration(Tag(), 400L)
    Column(modifier = Modifier.fillMaxWidth()) {
        StatsProgressComponent(duration, 0.2f)
        StatsProgressComponent(duration1, 0.5f)
        StatsProgressComponent(duration2, 1f)
    }
}
