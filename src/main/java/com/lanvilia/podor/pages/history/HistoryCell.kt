/*
 * Shows one past Pomodoro session as a fixed-height rounded card inside the history list. Reading
 * left to right, the card has an optional colored dot for the session's tag, then the tag name
 * above the session length in minutes, then the end time. The preview renders a sample session
 * without a tag.
 */
package com.lanvilia.podor.pages.history

import android.icu.text.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.main.model.PomodoroSession
import com.lanvilia.podor.ui.theme.settingsCellBackground
import com.lanvilia.podor.ui.theme.settingsCellBorderColor
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.toMinutes
import java.util.Date
import java.util.UUID

@Composable
fun HistoryCell(pomodoroSession: PomodoroSession) {
    // A local val lets the null checks below smart-cast the tag inside the layout lambdas.
    val tag = pomodoroSession.tag
    // The first vertical padding sits outside the background, so it spaces cells apart. The last
    // horizontal padding sits inside the border and insets the content.
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .height(64.dp)
            .background(
                color = settingsCellBackground,
                shape = RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = settingsCellBorderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (tag != null) {
            // The tag's color string is parsed with toColorInt, which throws if the string cannot
            // be parsed.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        color = Color(
                            tag.color.toColorInt()
                        ),
                        shape = CircleShape
                    )
            )
        }
        // With weight(1f), the column takes all the width left over, which pushes the end time to
        // the right edge.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Without a tag, only the duration line shows, centered vertically in the card.
            if (tag != null) {
                Text(
                    text = tag.name,
                    color = Color.White,
                    fontSize = dpToSp(20.dp)
                )
            }
            // Only a minute count of exactly 1 picks the singular string. Counts of 0, or 2 and
            // more, use the plural one.
            Text(
                text = if (pomodoroSession.duration.toMinutes() == 1L) stringResource(
                    R.string.history_duration_singular, pomodoroSession.duration.toMinutes()
                ) else stringResource(
                    R.string.history_duration, pomodoroSession.duration.toMinutes()
                ),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = dpToSp(14.dp)
            )
        }
        // "Hm" is an ICU skeleton for a 24-hour hour and minute, such as 14:05, laid out in the
        // locale's own order and separators.
        Text(
            text = DateFormat.getPatternInstance("Hm").format(pomodoroSession.end_time),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = dpToSp(14.dp)
        )
    }
}

@Preview
@Composable
fun HistoryCellPreview() {
    // The tag is null here, so the preview shows no dot and no tag name.
    HistoryCell(
        PomodoroSession(
            UUID.randomUUID().toString(),
            UUID.randomUUID().toString(),
            Date(),
            // 25 minutes, in seconds
            1500L,
            null
        )
    )
}
