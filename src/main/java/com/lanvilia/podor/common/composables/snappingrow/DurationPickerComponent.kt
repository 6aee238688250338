/*
 * Shows a horizontal duration picker built on SnappingLazyRow, keeping two values apart. The value
 * centred by scrolling is held locally and only drives the highlight. The value committed by a tap
 * is reported through onDurationSelected. Scrolling alone never calls the callback.
 */
package com.lanvilia.podor.common.composables.snappingrow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.noRippleClickable

/**
 * A snapping row of minute values starting at selectedDuration; the centred one is highlighted and
 * tapping a value picks it.
 */
@Composable
fun DurationPickerComponent(
    durations: List<Long>,
    selectedDuration: Long,
    onDurationSelected: (Long) -> Unit
) {
    // Sets the initial first visible item index to selectedDuration's position; if the value is
    // not in the list, indexOf gives -1, which is raised to 0.
    val listState = rememberLazyListState(durations.indexOf(selectedDuration).coerceAtLeast(0))
    // remember has no key, so a later change of selectedDuration resets neither this highlight nor
    // the scroll position.
    var centredDuration by remember { mutableStateOf(selectedDuration) }

    // onSelect receives an index that is looked up in durations, so it has to stay within the
    // list.
    SnappingLazyRow(
        items = durations,
        itemWidth = 96.dp,
        listState = listState,
        verticalAlignment = Alignment.CenterVertically,
        onSelect = { centredDuration = durations[it] }
    ) { _, duration, scale ->
        Box(
            modifier = Modifier
                .size(96.dp)
                .scale(scale)
                .noRippleClickable { onDurationSelected(duration) },
            contentAlignment = Alignment.Center
        ) {
            // Only the value equal to centredDuration is fully white; the others are drawn at half
            // opacity, while the scale passed by the row grows or shrinks each box.
            Text(
                text = duration.toString(),
                color = if (duration == centredDuration) Color.White else Color.White.copy(alpha = 0.5f),
                fontSize = 48.dp.dpToSp(),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
