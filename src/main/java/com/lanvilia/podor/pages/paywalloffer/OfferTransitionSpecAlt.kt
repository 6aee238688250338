/*
 * Builds a vertical slide-and-fade transform for AnimatedContent keyed on an Int, where a rise or
 * a fall in the value picks the direction. SizeTransform with clip = false lets content draw past
 * the container's bounds while it resizes.
 */
package com.lanvilia.podor.pages.paywalloffer

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with

@OptIn(ExperimentalAnimationApi::class)
private val OfferTransitionSpecAlt: AnimatedContentTransitionScope<Int>.() -> ContentTransform = {
    if (targetState > initialState) {
        // When the target is strictly greater, the new content starts one full height below and
        // the old leaves upward by its own height.
        slideInVertically { fullHeight -> fullHeight } + fadeIn() with
            slideOutVertically { fullHeight -> -fullHeight } + fadeOut()
    } else {
        // A lower index slides in from above and the old content leaves downward.
        slideInVertically { fullHeight -> -fullHeight } + fadeIn() with
            // An equal index also ends up in this branch, because only a strictly greater target
            // takes the first one.
            slideOutVertically { fullHeight -> fullHeight } + fadeOut()
    }.using(
        SizeTransform(clip = false)
    )
}
