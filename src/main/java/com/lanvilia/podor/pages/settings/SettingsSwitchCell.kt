/*
 * Renders a settings row with stacked text on the left and a Switch on the right; the row has no
 * fixed height and grows with its text.
 */
package com.lanvilia.podor.pages.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.ui.theme.settingsCellBackground
import com.lanvilia.podor.ui.theme.settingsCellBorderColor
import com.lanvilia.podor.utils.dpToSp

/**
 * A settings row with a title, a description and a switch. The switch only reports the wished
 * value; checked follows the caller's state.
 */
@Composable
fun SettingsSwitchCell(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // There is no clickable, so only the Switch reacts to taps. The outer 8dp vertical padding
    // sits outside the background, leaving 16dp between stacked cells, while padding(16.dp) insets
    // the content on all sides.
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .background(settingsCellBackground, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, settingsCellBorderColor, RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the column take only the width the Switch and the 12dp gap leave, so a
        // long description wraps instead of pushing the Switch out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = title,
                color = Color.White,
                fontSize = 18.dp.dpToSp()
            )
            // Alpha 0.7 and 14dp size set the description below the 18dp title.
            Text(
                text = description,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.dp.dpToSp()
            )
        }
        // Only the track color when on is overridden, set to red; all other colors keep the
        // SwitchDefaults values.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = red)
        )
    }
}
