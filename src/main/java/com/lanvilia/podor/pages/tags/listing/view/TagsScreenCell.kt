/*
 * Draws one tag as a rounded, bordered row of fixed height. The row holds a circular swatch in the
 * tag's color, the tag's name, and a trailing options button that hands the same tag back through
 * onOptionsClick.
 */
package com.lanvilia.podor.pages.tags.listing.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.ui.theme.settingsCellBackground
import com.lanvilia.podor.ui.theme.settingsCellBorderColor
import com.lanvilia.podor.utils.dpToSp

/**
 * tag.color must be a string that android.graphics.Color.parseColor accepts, such as "#RRGGBB".
 * Otherwise parseColor throws IllegalArgumentException while this cell composes.
 */
@Composable
fun TagsScreenCell(
    tag: Tag,
    onOptionsClick: (Tag) -> Unit,
) {
    // Modifier order matters here. The first vertical padding lies outside the background, so rows
    // stay 8dp apart. The same 12dp shape is used for background, clip and border so their edges
    // match. The last start padding insets only the content.
    Row(
        modifier =
            Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .height(60.dp)
                .background(settingsCellBackground, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, settingsCellBorderColor, RoundedCornerShape(12.dp))
                .padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Round color marker of the tag
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(
                    color = Color(android.graphics.Color.parseColor(tag.color)),
                    shape = CircleShape
                )
        )
        // weight(1f) gives the name all width left after the 20dp swatch, the two 12dp gaps and
        // the button, which pins the button to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = tag.name,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = dpToSp(18.dp),
            )
        }
        IconButton(
            onClick = {
                onOptionsClick.invoke(tag)
            },
        ) {
            ComposableSingletonsTagsScreenCell.moreIcon()
        }
    }
}
