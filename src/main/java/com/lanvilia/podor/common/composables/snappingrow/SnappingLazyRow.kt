/*
 * Shows a horizontal list that snaps each item into place and scales every item by its distance
 * from the row's centre, and reports which item ends up selected. While items lay out, each one
 * works out its scale from the live layout info. An item whose scale comes within 0.1 of full size
 * records itself as the apparent current item. An effect then reports that index through onSelect
 * once scrolling has stopped.
 */
package com.lanvilia.podor.common.composables.snappingrow

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberLazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlin.math.abs
import kotlin.math.min

/**
 * Callers supply the list state, the item width used for centring, and a scaleCalculator that maps
 * an item offset and half the row width (in pixels) to a scale. The item lambda receives that
 * scale and chooses how to apply it.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun <T : Any> SnappingLazyRow(
    items: List<T>,
    itemWidth: Dp,
    modifier: Modifier = Modifier,
    listState: LazyListState,
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    userScrollEnabled: Boolean = true,
    key: ((index: Int, item: T) -> Any)? = null,
    scaleCalculator: (itemDistanceFromCenter: Int, halfRowWidth: Float) -> Float =
        { itemDistanceFromCenter: Int, halfRowWidth: Float ->
            // Scale between 50% (min) and 100% (max) according to
            // the distance of the item to the center of the row.
            1f - min(1f, abs(itemDistanceFromCenter) / halfRowWidth) * 0.5f
        },
    onSelect: (index: Int) -> Unit,
    item: @Composable (index: Int, item: T, scale: Float) -> Unit
) {
    val info = rememberLazyListSnapperLayoutInfo(lazyListState = listState)

    // Starts at -1, which means no item has come close enough to the centre yet. onSelect is
    // skipped until an item sets this.
    var apparentCurrentItem by remember { mutableStateOf(-1) }

    val isScrolling = listState.isScrollInProgress
    // Restarts whenever scrolling starts or stops, or the apparent item changes. So a selection is
    // reported after a fling settles, and again if the near-centre item changes while the row is
    // idle.
    LaunchedEffect(isScrolling, apparentCurrentItem) {
        // The snapper's currentItem must be non-null, so nothing is reported while it has no item
        // to snap to.
        if (!listState.isScrollInProgress && info.currentItem != null) {
            if(apparentCurrentItem > -1) onSelect(apparentCurrentItem)
        }
    }
    // todo: carefully handle the case where initial items.size < page size
    BoxWithConstraints(modifier = modifier) {
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // Side padding that lets the first and last items sit in the middle. For example, a 360dp
        // screen with a 120dp item gives 120dp on each side.
        val padding = (screenWidth - itemWidth) / 2
        // In pixels, because constraints are measured in pixels. A 1080px-wide box gives 540f.
        val halfRowWidth = constraints.maxWidth / 2f
        // Providing null turns off the overscroll effect for this row.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth(),
                state = listState,
                // center the item when you first appear, and when the user scrolls the LazyRow,
                // also allows the last item to be center (end padding/content padding)
                contentPadding = PaddingValues(horizontal = padding),
                reverseLayout = reverseLayout,
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = verticalAlignment,
                flingBehavior = rememberSnapperFlingBehavior(lazyListState = listState),
                userScrollEnabled = userScrollEnabled
            ) {
                itemsIndexed(
                    items = items,
                    key = key
                ) { index, itemData ->
                    // The item's scale depends on the viewport, so this must be computed after the
                    // layout phase. Use derivedStateOf to allow Compose to only trigger
                    // recompositions for state changes that actually update the displayed size
                    val itemSize by remember {
                        derivedStateOf {
                            // The offset of this index among the visible items, or null if it is
                            // not laid out.
                            val distanceFromCenter =
                                listState.layoutInfo.visibleItemsInfo.find { itemInfo ->
                                    itemInfo.index == index
                                }?.offset

                            if (distanceFromCenter == null) {
                                // An item that is not visible gets scale 0.
                                0f
                            } else {
                                // With the default calculator and a half width of 540, offset 0
                                // gives 1.0. Offset 270 gives 0.75, and any offset of 540 or more
                                // gives the 0.5 floor.
                                scaleCalculator(distanceFromCenter, halfRowWidth)
                            }
                        }
                    }
                    LaunchedEffect(key1 = itemSize) {
                        // The threshold is a scale of at least 0.9. With the default calculator
                        // and a half width of 540, that holds for offsets of up to about 108
                        // pixels either way.
                        if(1f - itemSize <= 0.1f) apparentCurrentItem = index
                    }
                    item(index, itemData, itemSize)
                }
            }
        }
    }
}
