/*
 * Confirmation dialog for deleting a tag, driven entirely by a nullable TagDeleteDialogState.
 * Tapping outside, pressing back and pressing cancel all go to onDismiss; only the confirm button
 * reaches onDeleteClick. Hiding the dialog is left to the caller, which clears the state.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lanvilia.podor.R
import com.lanvilia.podor.pages.tags.listing.state.TagDeleteDialogState
import com.lanvilia.podor.ui.theme.dialogBackground
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor

/**
 * Shown while a state is given. The message says whether the tag's sessions go with it; confirm
 * hands the same state back.
 */
@Composable
fun TagDeleteDialog(
    state: TagDeleteDialogState?,
    onDeleteClick: (TagDeleteDialogState) -> Unit,
    onDismiss: () -> Unit
) {
    // A null state composes nothing, so the dialog disappears as soon as the caller sets the state
    // back to null.
    if (state != null) {
        // state.documents picks the message. An empty list shows the no-session text, and any
        // non-empty list, including one with a single document, shows the multiple-session text.
        AlertDialog(
            onDismissRequest = onDismiss,
            containerColor = dialogBackground,
            title = {
                Text(text = stringResource(R.string.warning), color = toolbarTitleTextColor)
            },
            text = {
                Text(
                    text = stringResource(
                        if (state.documents.isEmpty()) R.string.tag_delete_no_session_message
                        else R.string.tag_delete_multiple_session_message
                    ),
                    color = toolbarTitleTextColor
                )
            },
            confirmButton = {
                TextButton(
                    onClick = { onDeleteClick(state) },
                    colors = ButtonDefaults.textButtonColors(contentColor = red),
                    content = tagDeleteDialogConfirmButton
                )
            },
            dismissButton = {
                TextButton(
                    onClick = onDismiss,
                    colors = ButtonDefaults.textButtonColors(contentColor = toolbarTitleTextColor)
                ) {
                    Text(text = stringResource(R.string.cancel))
                }
            }
        )
    }
}
