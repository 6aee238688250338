package com.lanvilia.podor.pages.stats.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.compose.HeatMapCalendar
import com.kizitonwose.calendar.compose.heatmapcalendar.rememberHeatMapCalendarState
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.lanvilia.podor.pages.main.model.PomodoroSession
import java.time.YearMonth
import java.time.ZoneId

/** A day cell's side; the week labels are as tall. */
internal val heatMapDaySize = 18.dp

/**
 * One cell per day from the earliest session's month (this month when there is none) to this
 * month: Active on a day that holds a session's end, in the device's time zone, else Deactive.
 */
@Composable
fun StatsHeatMap(sessions: List<PomodoroSession>) {
    // Local dates are used. For example, a session ending at 23:30 local time on 3 March marks 3
    // March, even if that is already 4 March in UTC. The set is rebuilt only when sessions
    // changes.
    val days = remember(sessions) {
        sessions.map { it.end_time.toInstant().atZone(ZoneId.systemDefault()).toLocalDate() }.toSet()
    }
    // This is read once, so the last month stays the same while the screen is shown, even across a
    // month boundary.
    val endMonth = remember { YearMonth.now() }
    // For example, with sessions from January to March and now May, the map shows January to May.
    val startMonth = days.minOrNull()?.let { YearMonth.from(it) } ?: endMonth
    // The state keeps the months it was made with, so a new earliest month makes a new one.
    key(startMonth) {
        HeatMapCalendar(
            modifier = Modifier.padding(horizontal = 24.dp),
            state = rememberHeatMapCalendarState(startMonth, endMonth, endMonth, firstDayOfWeekFromLocale()),
            dayContent = { day, _ ->
                val level = if (day.date in days) Level.Active else Level.Deactive
                Box(
                    modifier = Modifier
                        .size(heatMapDaySize)
                        .padding(2.dp)
                        .background(level.color)
                )
            },
            weekHeader = ComposableSingletonsStatsHeatMapKt.weekHeader,
            monthHeader = ComposableSingletonsStatsHeatMapKt.monthHeader,
        )
    }
}
