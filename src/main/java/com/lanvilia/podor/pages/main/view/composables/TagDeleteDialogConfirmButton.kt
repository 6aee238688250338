/*
 * Supplies the confirm label for the tag delete dialog's confirm button.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lanvilia.podor.R

/**
 * This label sets no fontSize, so the text uses the text style provided by the enclosing button.
 */
val tagDeleteDialogConfirmButton: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(id = R.string.confirm))
    }
