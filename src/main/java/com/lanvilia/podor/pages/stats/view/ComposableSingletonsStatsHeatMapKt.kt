/*
 * Holds calendar header composables as single shared lambda instances, created once with the
 * object and reused by every caller.
 */
package com.lanvilia.podor.pages.stats.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.kizitonwose.calendar.core.CalendarMonth
import java.time.DayOfWeek

internal object ComposableSingletonsStatsHeatMapKt {
    @JvmField
    val weekHeader: @Composable ColumnScope.(DayOfWeek) -> Unit = { dayOfWeek ->
        WeekHeader(dayOfWeek)
    }

    // Empty month header
    @JvmField
    val monthHeader: @Composable ColumnScope.(CalendarMonth) -> Unit = { }
}
