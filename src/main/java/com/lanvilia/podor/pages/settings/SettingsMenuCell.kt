/*
 * Draws one settings row, 60dp tall inside its margins, that calls onClick when tapped anywhere
 * within the rounded cell.
 */
package com.lanvilia.podor.pages.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.ui.theme.settingsCellBackground
import com.lanvilia.podor.ui.theme.settingsCellBorderColor
import com.lanvilia.podor.utils.dpToSp

/**
 * A tappable settings row: icon and title in a bordered, rounded cell.
 */
@Composable
fun SettingsMenuCell(
    title: String,
    startIcon: Painter,
    onClick: () -> Unit
) {
    // Modifier order matters: the outer 8dp vertical padding lies outside the background, so two
    // stacked cells are 16dp apart and each takes 76dp. clip comes before clickable to keep the
    // ripple inside the 12dp corners, and the horizontal padding comes last, so the touch area
    // covers the whole cell while the content sits 16dp in.
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .height(60.dp)
            .background(settingsCellBackground, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, settingsCellBorderColor, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description, because the title next to it already names the row; the tint
        // draws the icon white whatever colors the painter has.
        Icon(
            painter = startIcon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
        // weight(1f) gives the title all the width left after the 24dp icon and the 12dp gap; its
        // size is 18dp converted with dpToSp.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 18.dp.dpToSp()
        )
    }
}
