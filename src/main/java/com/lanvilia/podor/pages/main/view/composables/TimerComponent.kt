/*
 * Draws a square countdown display: a progress bar layered under a centred time readout, plus an
 * optional hint. The readout shows both parts of the pair returned by formatSeconds with a
 * separator between them, and only the second part animates when it changes. All state comes from
 * the caller. The only output is onDurationClick, which fires when the readout is tapped while no
 * session has started. The readout fades out while the time selector is showing.
 */
package com.lanvilia.podor.pages.main.view.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lanvilia.podor.R
import com.lanvilia.podor.common.composables.CustomProgressBar
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.formatSeconds
import com.lanvilia.podor.utils.noRippleClickable

/**
 * Stateless: a new remainingTime from the caller recomposes the readout and triggers the
 * animation.
 */
@Composable
fun TimerComponent(
    remainingTime: Long,
    timerProgress: Float,
    isTimerHintSeen: Boolean,
    isTimeSelectorShowing: Boolean,
    isSessionStarted: Boolean,
    onDurationClick: () -> Unit
) {
    // The square is as wide as its parent. Children draw in order, so the progress bar sits
    // beneath the readout and the hint.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart
    ) {
        CustomProgressBar(24.dp, progressPercentage = timerProgress)
        // Hides the readout while the time selector is showing, so the two never overlap in the
        // centre.
        AnimatedVisibility(
            visible = !isTimeSelectorShowing,
            modifier = Modifier
                .align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Row(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .noRippleClickable { if (!isSessionStarted) onDurationClick() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = remainingTime.formatSeconds().first,
                    color = Color.White,
                    fontSize = 52.dp.dpToSp()
                )
                Text(
                    text = " : ",
                    color = Color.White,
                    fontSize = 52.dp.dpToSp()
                )
                // Only the second part animates. The first part and the separator swap instantly.
                AnimatedContent(
                    targetState = remainingTime.formatSeconds().second,
                    transitionSpec = {
                        if (targetState > initialState) {
                            (slideInVertically { height -> -height } + fadeIn()) with
                                    (slideOutVertically { height -> height } + fadeOut())
                        } else {
                            (slideInVertically { height -> height } + fadeIn()) with
                                    (slideOutVertically { height -> -height } + fadeOut())
                        }.using(
                            SizeTransform(clip = false)
                        )
                    }, label = ""
                ) {
                    Text(
                        text = it,
                        color = Color.White,
                        fontSize = 52.dp.dpToSp(),
                    )
                }
            }
        }
        // The hint shows only while it is unseen and no session has started.
        if (!isTimerHintSeen && !isSessionStarted)
            Text(
                modifier = Modifier
                    .padding(start = 64.dp, end = 64.dp, top = 90.dp)
                    .align(Alignment.Center),
                text = stringResource(R.string.duration_hint_text),
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )
    }
}

// Preview Composable
@Preview(widthDp = 360)
@Composable
fun TimerComponentPreview() {
    // Sample values: 20 remaining, progress 90f, hint unseen, selector hidden and session not
    // started, so both the readout and the hint are visible.
    TimerComponent(20, 90f, false, false, false) { }
}
