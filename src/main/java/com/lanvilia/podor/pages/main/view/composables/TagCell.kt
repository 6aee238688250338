/*
 * Draws one tag as a full-width rounded row and hands the whole Tag back when tapped. Whether it
 * is selected is decided by the caller through isSelected, and the cell keeps no state of its own.
 * The row holds a 16 dp colour dot, the name at 18 dp converted with dpToSp, and an optional 20 dp
 * check tinted with the theme red.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.R
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.ui.theme.settingsCellBackground
import com.lanvilia.podor.ui.theme.settingsCellBorderColor
import com.lanvilia.podor.utils.dpToSp

/**
 * One row of the home tags sheet: the tag's colour dot and name, with a check mark on the selected
 * tag. tag.color goes through parseColor, like the other tag rows.
 */
@Composable
fun TagCell(
    tag: Tag,
    isSelected: Boolean,
    onClick: (Tag) -> Unit
) {
    // Modifier order matters here. clip comes before background and clickable, so the fill and the
    // ripple stay inside the rounded corners. padding comes last, so the 16 dp inner inset does
    // not shrink the clickable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(settingsCellBackground)
            .border(1.dp, settingsCellBorderColor, RoundedCornerShape(12.dp))
            .clickable { onClick(tag) }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // parseColor throws IllegalArgumentException on text it cannot parse, so tag.color must be
        // in a form it accepts, such as #RRGGBB.
        Box(
            modifier = Modifier
                .size(16.dp)
                .background(
                    color = Color(android.graphics.Color.parseColor(tag.color)),
                    shape = CircleShape
                )
        )
        // weight(1f) gives the name all the space left after the dot and the optional check, which
        // pushes the check to the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = tag.name,
            color = Color.White,
            fontSize = 18.dp.dpToSp()
        )
        // When the tag is not selected, nothing is drawn here, and the weighted name widens into
        // the freed space.
        if (isSelected) {
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.check_icon),
                contentDescription = null,
                tint = red
            )
        }
    }
}
