/*
 * Holds shared composable lambdas for the tags screen toolbar icons. Each is created once, so the
 * same instance can be passed every time it is needed.
 */
package com.lanvilia.podor.pages.tags.listing.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.lanvilia.podor.R
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor

object ComposableSingletonsTagsScreenUI {
    /**
     * Tinted with the toolbar title color so the back arrow matches the title text.
     */
    internal val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            tint = toolbarTitleTextColor
        )
    }
    /**
     * Tinted white and, like the back arrow, given no content description.
     */
    internal val addIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.add_icon),
            contentDescription = null,
            tint = Color.White
        )
    }
}
