/*
 * Shows a modal bottom sheet with edit and delete options for one tag, composes nothing while the
 * tag is null, and passes the chosen tag back through the edit or delete callback.
 */
package com.lanvilia.podor.pages.tags.listing.view

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.lanvilia.podor.pages.main.view.composables.TagOptionMenu
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.ui.theme.dialogBackground

@Composable
fun TagsScreenOptionBottomSheet(
    tag: Tag?,
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    onEditClick: (Tag) -> Unit,
    onDeleteClick: (Tag) -> Unit,
) {
    // When the tag is null, no sheet is composed at all, so clearing the selected tag is what
    // hides it.
    if (tag != null) {
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            containerColor = dialogBackground,
            dragHandle = { BottomSheetDefaults.DragHandle() },
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
        ) {
            // The menu only gets the name to display, while both callbacks capture the whole
            // non-null tag.
            TagOptionMenu(
                tag = tag.name,
                editTagCallback = { onEditClick(tag) },
                deleteTagCallback = { onDeleteClick(tag) }
            )
        }
    }
}
