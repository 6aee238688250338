/*
 * Builds the body of a bottom sheet that offers edit and delete for one tag, with the tag name as
 * a header. Both actions are plain callbacks, and the composable keeps no state and makes no
 * decision itself. The two buttons share the private TagOptionButton, which sets their size and
 * colour.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.R
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.dpToSp

/**
 * Content of the tag options sheet: the tag's name, then edit and delete. The sheet gets zero
 * insets, so the navigation bar height is applied here as bottom padding.
 */
@Composable
fun TagOptionMenu(
    tag: String,
    editTagCallback: () -> Unit,
    deleteTagCallback: () -> Unit
) {
    // Only the bottom of the navigation-bar insets is used, and it is read again on recomposition.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // The inset padding is the outermost modifier, so everything in the column, including the
    // trailing spacer, sits above the navigation bar, with 24 dp side padding inside it.
    Column(
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = tag,
            color = toolbarTitleTextColor,
            fontSize = 24.dp.dpToSp(),
            fontWeight = FontWeight.Medium
        )

        // Delete is drawn in the theme red and edit in white; both fire their callback directly,
        // with no confirmation here.
        TagOptionButton(stringResource(R.string.edit), Color.White, editTagCallback)
        TagOptionButton(stringResource(R.string.delete), red, deleteTagCallback)

        // Adds 16 dp after the last button on top of the 8 dp spacing, leaving 24 dp below delete
        // before the inset padding.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * A full-width, 56 dp tall text button; its colour is set as the content colour, so it tints the
 * label text.
 */
@Composable
private fun TagOptionButton(
    text: String,
    color: Color,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        colors = ButtonDefaults.textButtonColors(contentColor = color)
    ) {
        Text(text = text, fontSize = 18.dp.dpToSp())
    }
}
