/*
 * Shows a paged onboarding flow: a swipeable image pager fills the top, and a fixed bottom panel
 * shows the current page's title, subtitle, a dot indicator and an action button. One PagerState,
 * created in OnboardingScreen, drives all of it. It selects the texts, the highlighted dot, the
 * fade of each image and whether the button is in its last-page form. A button press animates to
 * the next page, or calls onOnboardingFinish when already on the last page.
 */
package com.lanvilia.podor.pages.onboarding.view.composables

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.onboarding.data.OnboardingPageData
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.dialogBackground
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.utils.dpToSp
import kotlin.math.abs
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(pages: List<OnboardingPageData>, onOnboardingFinish: () -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    val pageCount = pages.size

    val pagerState = rememberPagerState { pageCount }

    // The two checks cannot both act on one press. With pageCount 4, a press on page 2 starts a
    // scroll to page 3, and a press on page 3 only calls onOnboardingFinish.
    val goToNextPage = {
        if (pagerState.currentPage < pageCount - 1) {
            // animateScrollToPage suspends while it animates, so it must run in the
            // composition-bound scope rather than directly in the click lambda.
            coroutineScope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
        if (pagerState.currentPage == pageCount - 1) onOnboardingFinish()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this box whatever height is left after the fixed 320dp panel below, so
        // the image area shrinks on shorter screens.
        Box(
            modifier = Modifier
                .padding(top = 64.dp)
                .statusBarsPadding()
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                Image(
                    painter = painterResource(pages[page].icon),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Fade pages out as they move away from the center
                            val pageOffset =
                                abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction)
                                    .coerceIn(0f, 1f)

                            // The alpha falls linearly with distance from the center. With
                            // currentPage 1, page 2 and an offset fraction of 0.5, the distance is
                            // 0.5 and the alpha is 0.55. Any page a full page or more away stays
                            // at the 0.1 floor because of the coerceIn above.
                            alpha = lerp(
                                start = 0.1f,
                                stop = 1f,
                                fraction = 1f - pageOffset
                            )
                        }
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillHeight
                )
            }
            // Declared after the pager inside the Box, so the arc is drawn over the bottom edge of
            // the images.
            Image(
                painter = painterResource(R.drawable.onboarding_arc),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                contentScale = ContentScale.FillWidth
            )
        }

        // The fixed height keeps the panel, indicator and button in the same place on every page.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp)
                .background(dialogBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(24.dp))
            // Reads currentPage, so the title switches once the pager settles past the halfway
            // point, not gradually with the swipe.
            Text(
                text = stringResource(pages[pagerState.currentPage].title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = Color.White,
                fontSize = 28.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
            Spacer(Modifier.height(16.dp))
            // minLines and maxLines are both 3, so short and long subtitles take the same height
            // and the indicator does not jump between pages.
            Text(
                text = stringResource(pages[pagerState.currentPage].subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = Color.White,
                fontSize = 20.dp.dpToSp(),
                textAlign = TextAlign.Center,
                maxLines = 3,
                minLines = 3
            )
            // Takes all spare height in the panel, which pushes the indicator and button to its
            // bottom.
            Spacer(Modifier.weight(1f))
            PagerIndicator(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                pagerState
            )
            // The same last-page test as goToNextPage, so the button's look and its click behavior
            // stay in step.
            PagerButton(pagerState.currentPage == pageCount - 1, goToNextPage)
        }
    }

}

/**
 * Draws one dot per pager page and highlights the dot of currentPage.
 */
@Composable
private fun PagerIndicator(
    modifier: Modifier,
    pagerState: PagerState
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Non-current dots are the same white at 30% alpha, so only one dot is fully opaque at a
        // time.
        repeat(pagerState.pageCount) { iteration ->
            val color =
                if (pagerState.currentPage == iteration) Color.White else Color.White.copy(alpha = 0.3f)

            // The padding comes before clip and background, so the 3dp gap stays transparent. Each
            // dot is an 8dp circle in a 14dp slot.
            Box(
                modifier = Modifier
                    .padding(3.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(8.dp)
            )
        }
    }
}

/**
 * Animates its colors over 300ms whenever isLastPage flips, from a white button with dark text to
 * a red one with white text.
 */
@Composable
private fun PagerButton(isLastPage: Boolean, onClick: () -> Unit) {
    val containerColor by animateColorAsState(
        targetValue = if (isLastPage) red else Color.White,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = ""
    )
    val textColor by animateColorAsState(
        targetValue = if (isLastPage) Color.White else Color(0xFF121212),
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = ""
    )
    // navigationBarsPadding keeps the button above the system navigation bar.
    // RoundedCornerShape(50) is in percent, which rounds the 56dp height into a pill.
    Button(
        onClick = onClick,
        modifier = Modifier
            .navigationBarsPadding()
            .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 24.dp)
            .fillMaxWidth()
            .height(56.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor
        )
    ) {
        // The label switches at once, while the colors take the full 300ms to change.
        Text(
            text = stringResource(if (isLastPage) R.string.get_started else R.string.continue_),
            color = textColor,
            fontSize = 18.dp.dpToSp()
        )
    }
}

/**
 * Supplies four sample pages and a no-op finish callback, so the last-page button does nothing
 * here.
 */
@Preview(showBackground = true)
@Composable
@Suppress("FunctionNaming")
fun OnboardingScreenPreview() {
    OnboardingScreen(
        pages = listOf(
            OnboardingPageData(
                icon = R.drawable.onboarding_image_one,
                title = R.string.onboarding_title_one,
                subtitle = R.string.onboarding_subtitle_one
            ),
            OnboardingPageData(
                icon = R.drawable.onboarding_image_two,
                title = R.string.onboarding_title_two,
                subtitle = R.string.onboarding_subtitle_two
            ),
            OnboardingPageData(
                icon = R.drawable.onboarding_image_three,
                title = R.string.onboarding_title_three,
                subtitle = R.string.onboarding_subtitle_three
            ),
            OnboardingPageData(
                icon = R.drawable.onboarding_image_four,
                title = R.string.onboarding_title_four,
                subtitle = R.string.onboarding_subtitle_four
            )
        ),
        onOnboardingFinish = {}
    )
}
