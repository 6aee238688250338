/*
 * Feeds the view model's tag list and delete-dialog state into TagsScreenUI through delegated
 * reads, so the screen recomposes when either changes.
 */
package com.lanvilia.podor.pages.tags.listing.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.pages.tags.listing.viewmodel.TagsViewModel

@Composable
fun TagsScreen(
    viewModel: TagsViewModel,
    onEditClick: (tag: Tag) -> Unit,
    onDeleteClick: (tag: Tag) -> Unit,
    onAddClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    val tags by viewModel.tags
    val tagDeleteDialogState by viewModel.tagDeleteDialogState
    TagsScreenUI(
        tags = tags,
        state = tagDeleteDialogState,
        onDeleteDialogDismiss = {
            viewModel.setDeleteDialogShowing(null)
        },
        onConfirmDelete = {
            viewModel.delete(it)
        },
        onEditClick = onEditClick,
        onDeleteClick = onDeleteClick,
        onAddClick = onAddClick,
        onBackClick = onBackClick,
    )
}
