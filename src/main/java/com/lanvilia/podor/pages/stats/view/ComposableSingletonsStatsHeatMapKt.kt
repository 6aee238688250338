package com.lanvilia.podor.pages.stats.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.kizitonwose.calendar.core.CalendarMonth
import java.time.DayOfWeek

/**
 * The suppression allows the backtick-quoted lambda names.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsStatsHeatMapKt {
    /**
     * The JvmField singletons are built once and reused, so every header gets the same lambda
     * instance.
     */
    @JvmField
    val `lambda-1`: @Composable ColumnScope.(DayOfWeek) -> Unit = { dayOfWeek ->
        WeekHeader(dayOfWeek)
    }

    // Empty month header
    @JvmField
    val `lambda-2`: @Composable ColumnScope.(CalendarMonth) -> Unit = { }
}
