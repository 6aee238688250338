/*
 * Chooses the animation for AnimatedContent keyed by an Int, sliding vertically in the direction
 * the index moved and fading both sides. The spec is private, so only code in this file can pass
 * it as a transitionSpec.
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
private val OfferTransitionSpec: AnimatedContentTransitionScope<Int>.() -> ContentTransform = {
    if (targetState > initialState) {
        // A higher target enters from one full height below while the old content exits upward;
        // going from 1 to 2 slides up.
        slideInVertically { fullHeight -> fullHeight } + fadeIn() with
                slideOutVertically { fullHeight -> -fullHeight } + fadeOut()
    } else {
        // An equal or lower target lands here, with both directions reversed.
        slideInVertically { fullHeight -> -fullHeight } + fadeIn() with
                slideOutVertically { fullHeight -> fullHeight } + fadeOut()
    }.using(
        SizeTransform(clip = false)
    )
}
