/*
 * Builds a grid from a Column of Rows, asking the content lambda for each cell by its flat index,
 * row by row from left to right. It holds no state and has no scrolling of its own.
 */
package com.lanvilia.podor.common.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lays out itemCount cells in rows of columns equal-width cells, all composed at once.
 */
@Composable
fun NonlazyGrid(
    columns: Int,
    itemCount: Int,
    modifier: Modifier = Modifier,
    content: @Composable (Int) -> Unit
) {
    Column(modifier = modifier) {
        // Ceiling division: 10 items in 4 columns gives (10 + 3) / 4 = 3 rows. columns must be
        // above zero, since the count divides by it.
        val rows = (itemCount + columns - 1) / columns
        for (rowIndex in 0 until rows) {
            Row {
                for (columnIndex in 0 until columns) {
                    val itemIndex = rowIndex * columns + columnIndex
                    // Every slot gets a weighted Box, even past itemCount, so a short last row
                    // keeps cells the same width; with 10 items in 4 columns the last row has two
                    // filled boxes and two empty ones.
                    Box(modifier = Modifier.weight(1f)) {
                        if (itemIndex < itemCount) {
                            content(itemIndex)
                        }
                    }
                }
            }
        }
    }
}
