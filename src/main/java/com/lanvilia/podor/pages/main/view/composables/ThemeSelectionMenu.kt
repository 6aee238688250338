/*
 * Renders the shared backgroundOptions list as rows of circular swatches under a title, and marks
 * the selected swatch with a 3 dp border instead of 1 dp. It reads that list directly rather than
 * taking it as a parameter, so every option in it is shown. The composable keeps no state:
 * selection and premium status come in as parameters, and taps go out through
 * onClickBackgroundOption.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.R
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.dpToSp

/**
 * Grid of background swatches, four a row. A premium option shows a lock to a non-premium user,
 * but every click is passed on: the caller decides whether the option may be set. The selected
 * option is matched on its colours, since a stored option does not keep its premium flag.
 */
@Composable
fun ThemeSelectionMenu(
    title: String,
    bottomPaddingPixel: Dp,
    isUserPremium: Boolean,
    selectedOption: BackgroundOption,
    onClickBackgroundOption: (BackgroundOption) -> Unit
) {
    // bottomPaddingPixel is a Dp and is applied as is, as the outermost bottom padding.
    Column(
        modifier = Modifier
            .padding(bottom = bottomPaddingPixel)
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = toolbarTitleTextColor,
            fontSize = 24.dp.dpToSp(),
            fontWeight = FontWeight.Medium
        )

        // With the eight options in backgroundOptions this gives two rows of four; a list of ten
        // would give rows of 4, 4 and 2.
        backgroundOptions.chunked(4).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // If selectedOption matches no option's colours, no swatch gets the thicker
                // border.
                row.forEach { option ->
                    val isSelected = option.startColor == selectedOption.startColor &&
                            option.endColor == selectedOption.endColor
                    // weight and aspectRatio make each swatch a square a quarter of the width left
                    // after spacing: a 300 dp row gives (300 - 3 × 16) / 4 = 63 dp. clip comes
                    // before border and clickable, so both follow the circle.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(CircleShape)
                            .border(if (isSelected) 3.dp else 1.dp, Color.White, CircleShape)
                            .clickable { onClickBackgroundOption(option) },
                        contentAlignment = Alignment.Center
                    ) {
                        // The gradient fills the circle first, and the lock, when shown, is drawn
                        // centred over it.
                        BackgroundView(backgroundOption = option)
                        // The lock needs both conditions: a premium user sees no locks, and a free
                        // option never shows one.
                        if (option.isPremium && !isUserPremium) {
                            Icon(
                                modifier = Modifier.size(20.dp),
                                painter = painterResource(R.drawable.lock_icon),
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    }
                }
                // Keeps the swatches of a shorter last row the same size as the others.
                repeat(4 - row.size) {
                    // For a last row of two swatches, two weighted spacers fill the remaining two
                    // quarters.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        // This extra 8 dp adds to the 16 dp spacing, leaving 24 dp below the last row before the
        // bottom padding.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
