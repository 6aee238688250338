package com.lanvilia.podor.pages.splash

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lanvilia.podor.R

@Composable
fun SplashLoadingView(modifier: Modifier = Modifier) {
    // Load Lottie animation from the raw resources
    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.splash_loading))
    // The value is null until the raw resource finishes loading, and LottieAnimation draws nothing
    // while the composition is null.
    val composition = compositionResult.value // Get the composition object from the result

    // Stays visible until the caller removes this view, because the loop never ends.
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever // Loop the animation indefinitely
    )
}
