/*
 * Lays out the statistics page from the values it is given, and holds no state of its own beyond
 * the scroll position. Two session lists feed it: the unfiltered sessions drive only the heat map,
 * while filteredSessions drive the two totals. Taps on the filter tabs and the back icon go out
 * through onSelect and onBackClick, and the caller answers with new arguments.
 */
package com.lanvilia.podor.pages.stats.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.main.model.PomodoroSession
import com.lanvilia.podor.pages.main.model.TagDuration
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.toMinutes

/**
 * The heat map of all sessions, filter tabs, the totals of the filtered sessions, the pie chart
 * of tag durations and one progress bar per tag, each bar relative to the longest tag.
 */
@Composable
fun StatsScreenUI(
    selected: StatsSelection,
    tagDurations: List<TagDuration>,
    sessions: List<PomodoroSession>,
    filteredSessions: List<PomodoroSession>,
    isLoading: Boolean,
    onSelect: (StatsSelection) -> Unit,
    onBackClick: () -> Unit
) {
    // The longest tag total is the denominator of every bar and is 0 when there are no tags. For
    // example, totals of 30, 15 and 0 give bars of 1.0, 0.5 and 0.0.
    val maxDuration = tagDurations.maxOfOrNull { it.totalDuration } ?: 0L
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
    ) {
        // Everything scrolls as one column, so the app bar scrolls away with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The transparent container lets the page background show through, and
            // statusBarsPadding keeps the title below the status bar.
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.stats_title),
                        color = toolbarTitleTextColor,
                        fontSize = 24.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = ComposableSingletonsStatsScreenUIKt.backIcon)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White
                ),
                modifier = Modifier.statusBarsPadding()
            )

            // Takes all sessions, so the heat map ignores the selected filter.
            StatsHeatMap(sessions)

            StatsHeader(selection = selected, onStatSelection = onSelect)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Durations are summed before toMinutes converts them, so any rounding happens
                // once, on the total.
                StatsTotal(
                    title = stringResource(R.string.stats_total_time),
                    value = "${filteredSessions.sumOf { it.duration }.toMinutes()}m"
                )
                // Counts sessions in the filtered list, not tags.
                StatsTotal(
                    title = stringResource(R.string.stats_sessions_count),
                    value = filteredSessions.size.toString()
                )
            }

            PieChart(tagDurations)

            // navigationBarsPadding on the last block keeps the final bar clear of the navigation
            // bar at the end of the scroll.
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The guard stops a zero maximum from making 0f/0 = NaN: when every total is 0,
                // each bar gets 0f.
                tagDurations.forEach { tagDuration ->
                    StatsProgressComponent(
                        tagDuration,
                        if (maxDuration > 0) tagDuration.totalDuration.toFloat() / maxDuration else 0f
                    )
                }
            }
        }

        // Drawn after the column in the same Box, so it sits on top of the content rather than
        // replacing it.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }
    }
}

/**
 * One total: the value in large bold type above its title in 70% white.
 */
@Composable
private fun StatsTotal(title: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = value,
            color = Color.White,
            fontSize = 24.dp.dpToSp(),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = title,
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 14.dp.dpToSp()
        )
    }
}
