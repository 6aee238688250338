/*
 * Extension helpers for an Android Compose app: time-value formatting and conversion, typed
 * activity launching with extras, density conversions, toasts, links, and Compose modifiers. The
 * modifiers are conditional chaining, ripple-free clicks, a fading alpha that also blocks touches,
 * and a rotating gradient border. The helpers share no state; the composable ones read the current
 * density from composition.
 */
package com.lanvilia.podor.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * Splits a count of seconds into zero-padded minutes and seconds, e.g. 125 gives ("02", "05");
 * minutes above 99 keep all their digits, so 6000 gives ("100", "00").
 */
fun Long.formatSeconds(): Pair<String, String> {
    val minutes = this / 60
    val seconds = this % 60

    val minutesFormatted = String.format("%02d", minutes)
    val secondsFormatted = String.format("%02d", seconds)

    return Pair(minutesFormatted, secondsFormatted)
}

fun Long.toMinutes(): Long {
    return this / 60
}

/**
 * Multiplies the receiver by 60, the inverse of toMinutes above.
 */
fun Long.toSeconds(): Long {
    return this * 60
}

/**
 * Builds an explicit intent for the reified activity type, with the pairs packed by bundleOf;
 * bundleOf throws IllegalArgumentException for values a Bundle cannot hold.
 */
inline fun <reified T : ComponentActivity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(
        this,
        T::class.java,
    ).apply {
        putExtras(bundleOf(*params))
    }
    startActivity(intent)
}

inline fun <reified T : ComponentActivity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    // requireContext throws IllegalStateException if the fragment is not attached, so call this
    // only while it is attached.
    val intent = Intent(
        requireContext(),
        T::class.java,
    ).apply {
        putExtras(bundleOf(*params))
    }
    startActivity(intent)
}

/**
 * Same packing as startActivity, but returns the intent unstarted so callers can add flags or
 * launch it for a result.
 */
inline fun <reified T : ComponentActivity> Context.intentFor(vararg params: Pair<String, Any?>): Intent {
    return Intent(
        this,
        T::class.java,
    ).apply {
        putExtras(bundleOf(*params))
    }
}

@Composable
fun dpToSp(dp: Dp) = with(LocalDensity.current) { dp.toSp() }

@Composable
@JvmName("dpToSpOf")
fun Dp.dpToSp(): TextUnit = dpToSp(this)

fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier {
    // The lambda runs on a fresh Modifier and the result is appended with then, so the extra
    // modifiers sit after the existing chain and keep their own order.
    return if (condition) then(Modifier.modifier()) else this
}

/**
 * composed gives each call site its own remembered interaction source; with indication null the
 * click shows no ripple.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick,
    )
}

fun Context.toastLong(@StringRes resID: Int) {
    Toast.makeText(this, resID, Toast.LENGTH_LONG).show()
}

fun Context.toastLong(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

fun Context.openWebUrl(url: String) {
    CustomTabsIntent.Builder().build().apply {
        // Uri.parse does not validate, so a malformed url fails only when the tab tries to load
        // it.
        launchUrl(this@openWebUrl, Uri.parse(url))
    }
}

fun Context.openGooglePlay() {
    // Tries the market scheme first; if no activity handles it, falls back to the web store page,
    // and that second start is not caught.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}")))
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
            )
        )
    }
}

/**
 * action runs only when the receiver is null; a non-null receiver is returned unchanged.
 */
inline fun <R> R?.inCaseOfNull(action: () -> R) = this ?: action()

@Composable
fun dpToPx(dp: Dp): Float {
    return with(LocalDensity.current) { dp.toPx() }
}

@Composable
fun pxToDp(px: Int): Dp {
    return with(LocalDensity.current) { px.toDp() }
}

/**
 * The same instant can map to different dates in different zones, so the result depends on zone.
 */
fun Date.toLocalDate(zone: ZoneId = ZoneId.systemDefault()): LocalDate =
    toInstant().atZone(zone).toLocalDate()

/**
 * Treats the receiver as minutes and splits it into padded hours and minutes, e.g. 135 gives
 * ("02", "15").
 */
fun Int.toFormattedPair(): Pair<String, String> {
    val hours = this / 60;
    val minutes = this % 60;
    return String.format("%02d", hours) to String.format("%02d", minutes)
}

fun Modifier.alphaEnabled(enabled: Boolean, durationMillis: Int = 1000): Modifier = composed {
    // Starts at the first enabled value so nothing animates on first show; remember has no key, so
    // later changes animate from the current alpha.
    val alphaValue = remember { Animatable(if (enabled) 1f else 0f) }

    // Keyed on enabled, so toggling cancels any running fade and starts one toward the new target.
    LaunchedEffect(enabled) {
        alphaValue.animateTo(
            targetValue = if (enabled) 1f else 0f,
            animationSpec = tween(durationMillis)
        )
    }

    // Alpha is applied in a graphics layer, so fading does not trigger recomposition or relayout.
    // While disabled, a pointerInput handler consumes every touch before the content sees it, so
    // the faded content cannot be tapped.
    this
        .graphicsLayer { alpha = alphaValue.value }
        .then(if (!enabled) pointerInput(Unit) {
            // Consuming in the Initial pass happens before child handlers see the event; the loop
            // ends only when this pointerInput leaves the chain.
            awaitPointerEventScope { while (true) awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() } }
        } else this)
}

fun Modifier.drawAnimatedBorder(
    strokeWidth: Dp,
    shape: Shape,
    colors: List<Color>,
    brush: (Size) -> Brush = { size ->
        Brush.sweepGradient(
            colors = colors
        )
    },
    durationMillis: Int
): Modifier = composed {
    // With LinearEasing and Restart, degree sweeps 0 to 360 at a steady rate, e.g. 3000 ms gives
    // 120 degrees per second, then jumps back to 0.
    val infiniteTransition: InfiniteTransition = rememberInfiniteTransition()
    val degree by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis, easing = LinearEasing), RepeatMode.Restart)
    )

    Modifier
        .clip(shape)
        .drawWithCache {
            // A stroke straddles its path, so the outline is inset by half the width: a 4 px
            // stroke on a 100x50 box uses a 96x46 outline at offset (2, 2), keeping the stroke
            // inside the bounds.
            val outlineWidth = strokeWidth.toPx()
            val outlineRectTopLeftOffset = Offset(outlineWidth / 2, outlineWidth / 2)
            val outlineRectSize = size.copy(
                width = size.width - outlineWidth,
                height = size.height - outlineWidth
            )
            val roundedRect = shape.createOutline(
                outlineRectSize,
                layoutDirection,
                this
            )

            val brush = brush(
                outlineRectSize
            )
            // Only a ShaderBrush yields a shader whose local matrix can rotate; other brushes give
            // null and are drawn without rotation.
            val shader = (brush as? ShaderBrush)?.createShader(outlineRectSize)
            val shaderBrush = shader?.let { ShaderBrush(it) }
            // Allocated once per cache build and reused every frame.
            val rotation = android.graphics.Matrix()

            // degree is read only here, so each animation frame redraws with the cached outline
            // and shader instead of rebuilding them.
            onDrawBehind {
                // The gradient turns around the outline's centre while the outline stays fixed.
                rotation.setRotate(degree, outlineRectSize.width / 2, outlineRectSize.height / 2)
                shader?.setLocalMatrix(rotation)
                translate(left = outlineRectTopLeftOffset.x, top = outlineRectTopLeftOffset.y) {
                    drawOutline(
                        outline = roundedRect,
                        brush = shaderBrush ?: brush,
                        style = Stroke(outlineWidth)
                    )
                }
            }
        }
}
