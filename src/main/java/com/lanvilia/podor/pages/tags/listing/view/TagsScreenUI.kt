/*
 * Builds a tag list screen: a top bar with a back button, a scrolling list of tag cells, a
 * floating add button, an options bottom sheet for one chosen tag, and a delete confirmation
 * dialog. The chosen tag is local state: a cell's options click stores it and passes it to the
 * sheet, and the sheet's edit or delete action first notifies the caller, then hides the sheet and
 * clears the tag. A delete request reaches the caller only while more than one tag exists. The
 * confirmation dialog follows the `state` parameter and hands that state back on confirm.
 */
package com.lanvilia.podor.pages.tags.listing.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.main.view.composables.TagDeleteDialog
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.pages.tags.listing.state.TagDeleteDialogState
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.toastLong
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TagsScreenUI(
    tags: List<Tag>,
    state: TagDeleteDialogState?,
    onDeleteDialogDismiss: () -> Unit,
    onConfirmDelete: (TagDeleteDialogState) -> Unit,
    onEditClick: (Tag) -> Unit,
    onDeleteClick: (Tag) -> Unit,
    onAddClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // Passing true skips the partially expanded stop, so the sheet is either fully expanded or
    // hidden.
    val sheetState = rememberModalBottomSheetState(true)
    // Null means no tag is chosen. It is set by a cell's options click and cleared on dismiss or
    // after the sheet finishes hiding.
    var chosenTag by remember { mutableStateOf<Tag?>(null) }
    // This scope lives as long as the composition and lets click callbacks run the suspending
    // `hide()`.
    val coroutine = rememberCoroutineScope()
    // This context is read during composition so the delete callback can show a toast later.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = stringResource(id = R.string.settings_tags),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally),
                        color = toolbarTitleTextColor,
                        fontSize = dpToSp(dp = 24.dp),
                        fontWeight = FontWeight.Bold,
                    )
                },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_left),
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White
                )
            )
            // The 84dp bottom padding leaves space below the last cell so it can scroll clear of
            // the floating button drawn over the list.
            LazyColumn(
                modifier = Modifier
                    .navigationBarsPadding()
                    .fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = 24.dp,
                    top = 8.dp,
                    end = 24.dp,
                    bottom = 84.dp
                ),
            ) {
                // Each cell only records which tag's options were opened; the edit and delete
                // choices happen in the sheet.
                items(tags) { tag ->
                    TagsScreenCell(
                        tag = tag, onOptionsClick = {
                            chosenTag = it
                        }
                    )
                }
            }
        }
        // The button is declared after the column in the same Box, so it draws on top of the list
        // at the bottom end.
        FloatingActionButton(
            onClick = onAddClick,
            modifier = Modifier
                .padding(24.dp)
                .navigationBarsPadding()
                .align(Alignment.BottomEnd),
            shape = CircleShape,
            containerColor = red
        ) {
            Icon(
                painter = painterResource(id = R.drawable.add_icon), contentDescription = null,
                tint = Color.White
            )
        }
    }
    // The sheet sits outside the Box and receives `chosenTag` as its tag, so whatever it shows
    // always reflects the current choice.
    TagsScreenOptionBottomSheet(
        tag = chosenTag,
        sheetState = sheetState,
        onDismissRequest = { chosenTag = null },
        onEditClick = {
            onEditClick.invoke(it)
            coroutine.launch {
                // `hide()` suspends until the hide animation ends or is cancelled.
                sheetState.hide()
            }.invokeOnCompletion {
                // The completion handler runs even after cancellation. The tag is cleared only if
                // the sheet really ended hidden, so an interrupted hide leaves the visible sheet
                // with its tag.
                if (!sheetState.isVisible) {
                    chosenTag = null
                }
            }
        },
        onDeleteClick = {
            if (tags.count() > 1) {
                // With two tags, for example, the count check passes and the tag is forwarded to
                // the caller, which decides what happens next, such as opening the dialog.
                onDeleteClick.invoke(it)
            } else {
                // With exactly one tag, nothing is forwarded and a toast explains why. The sheet
                // still hides below in both branches.
                context.toastLong(R.string.delete_single_item_error)
            }
            coroutine.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                if (!sheetState.isVisible) {
                    chosenTag = null
                }
            }
        }
    )

    // The dialog is driven entirely by the caller's `state`. Confirming passes that same state
    // object to `onConfirmDelete`, and dismissal is left to the caller.
    TagDeleteDialog(
        state = state,
        onDeleteClick = {
            onConfirmDelete.invoke(it)
        },
        onDismiss = onDeleteDialogDismiss
    )
}
