/*
 * Draws the history page, choosing the scaffold's content from the view model's state: an error
 * callback, an empty-state placeholder, or a scrolling list of history grouped under day headers.
 * HistoryScreen reads viewModel.viewState and passes its isLoading flag to PodorScaffold, so the
 * scaffold shows loading while the content lambda decides what else appears. The history data is
 * walked as key and value entries, where each key becomes a header text and each value becomes a
 * run of HistoryCell rows. The preview composes the same screen with callbacks that do nothing.
 */
package com.lanvilia.podor.pages.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.lanvilia.podor.R
import com.lanvilia.podor.common.composables.PodorScaffold
import com.lanvilia.podor.utils.dpToSp

/**
 * onError is called from a LaunchedEffect, not during composition, so it can navigate or change
 * state without rerunning in a loop.
 */
@Composable
fun HistoryScreen(
    viewModel: HistoryViewModel,
    onError:() -> Unit,
    onBackClick: () -> Unit
) {
    val viewState = viewModel.viewState

    PodorScaffold(
        onBackClick,
        stringResource(R.string.history),
        viewState.value.isLoading,
        content = {
                when {
                    // Error is checked first, so an error state wins even when data is also
                    // non-null.
                    viewState.value.isError -> {
                        // Runs once each time the error state is entered, not on every
                        // recomposition while isError stays true.
                        LaunchedEffect(Unit) { onError() }
                    }

                    // Non-null data with zero entries shows the placeholder, and any other
                    // non-null data shows the list. When data is null and there is no error, the
                    // content stays empty.
                    viewState.value.data != null -> {
                        viewState.value.data?.let { history ->
                            if (history.isEmpty()) {
                                // The Box is TopStart, but the Column aligns itself to Center. Its
                                // 56dp bottom padding grows the aligned block downward, so the
                                // icon and text sit 28dp above the true center.
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 56.dp)
                                            .align(Alignment.Center),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // With a null content description, accessibility services
                                        // skip the icon and rely on the message text below it.
                                        Icon(
                                            painterResource(R.drawable.history_icon),
                                            null,
                                            modifier = Modifier
                                                .size(80.dp)
                                                .alpha(0.3f),
                                            tint = Color.White,
                                        )

                                        Spacer(Modifier.height(16.dp))

                                        Text(
                                            text = stringResource(R.string.no_history_message),
                                            color = Color.White.copy(alpha = 0.3f),
                                            fontSize = 16.dp.dpToSp(),
                                            textAlign = TextAlign.Center
                                        )
                                    }

                                }
                            } else {
                                // contentPadding applies inside the scroll area. The 84dp bottom
                                // gap therefore only shows once the list is scrolled to its last
                                // item.
                                LazyColumn(
                                    contentPadding = PaddingValues(
                                        start = 24.dp,
                                        top = 8.dp,
                                        end = 24.dp,
                                        bottom = 84.dp
                                    )
                                ) {
                                    // Rows are added in the map's iteration order. Each entry adds
                                    // one header item followed by one row per element of its
                                    // value. No item keys are given, so rows are tracked by
                                    // position.
                                    history.forEach { day ->
                                        item {
                                            Text(
                                                text = day.key,
                                                color = Color.White.copy(alpha = 0.7f),
                                                fontSize = 14.dp.dpToSp()
                                            )
                                        }
                                        // This overload of items takes a List, so each entry's
                                        // value must be a list of history items.
                                        items(
                                            day.value
                                        ) { historyItem ->
                                            HistoryCell(historyItem)
                                        }

                                        item {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    )
}

@Preview
@Composable
fun PodorScreenPreview() {
    // viewModel() gets HistoryViewModel from the default ViewModelProvider factory, so the preview
    // relies on that factory being able to construct it.
    HistoryScreen(
        viewModel = viewModel(),
        onError = {},
        onBackClick = {}
    )
}
