/*
 * Builds the feedback screen in Compose: a titled scaffold holding a heading, a bordered
 * multi-line text field and a full-width send button. The typed text lives only in state
 * remembered by FeedbackScreenUI. The field writes to it on each edit, and the button reads it
 * both to decide whether it is enabled and to hand it to onSend. Back navigation and what sending
 * does are left to the caller's callbacks.
 */
package com.lanvilia.podor.pages.feedback.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.common.composables.PodorScaffold
import com.lanvilia.podor.utils.dpToSp

@Composable
fun FeedbackScreenUI(
    onBackClick: () -> Unit,
    onSend: (String) -> Unit
) {

    // Kept across recompositions but not once the composable leaves the composition, so the text
    // starts empty each time the screen is shown; sending does not reset it here.
    var prompt by remember { mutableStateOf("") }

    PodorScaffold(
        onBackClick,
        stringResource(R.string.settings_support),
        false
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.feedback_support_title),
                color = Color.White,
                fontSize = 18.dp.dpToSp()
            )

            // BasicTextField draws no decoration of its own, so this box supplies the translucent
            // grey fill, the white rounded border and the inner padding, and the field fills what
            // is left.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .background(Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                    .border(1.dp, Color.White, RoundedCornerShape(12.dp))
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                BasicTextField(
                    value = prompt,
                    onValueChange = { prompt = it },
                    modifier = Modifier.fillMaxSize(),
                    textStyle = TextStyle(color = Color.White,  fontSize = 16.dp.dpToSp()),
                    cursorBrush = SolidColor(Color.White)
                )
            }

            // Enabled only for text that is not all whitespace and longer than five characters:
            // "hello" (5) stays disabled, "hello!" (6) is enabled, and six spaces stay disabled
            // because they are blank.
            Button(
                onClick = {
                    onSend(prompt)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = prompt.isNotBlank() && prompt.length > 5,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    disabledContainerColor = Color(0xFF585858)
                )
            ) {
                // The label is upper-cased at runtime, so the string resource itself can stay in
                // mixed case.
                Text(stringResource(R.string.send).uppercase())
            }
        }
    }
}

/**
 * Renders the screen with no-op callbacks, so back and send do nothing here.
 */
@Composable
fun FeedbackScreenUIPreview() {
    FeedbackScreenUI(
        onBackClick = {},
        onSend = {}
    )
}
