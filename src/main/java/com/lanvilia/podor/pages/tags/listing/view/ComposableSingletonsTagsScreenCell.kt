/*
 * Holds one shared composable lambda that draws the white "more" icon, with no content
 * description, for the cells of the tags list.
 */
package com.lanvilia.podor.pages.tags.listing.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.lanvilia.podor.R

object ComposableSingletonsTagsScreenCell {
    internal val moreIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.more_icon),
            contentDescription = null,
            tint = Color.White
        )
    }
}
