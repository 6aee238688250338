/*
 * Draws a circular gauge on a square canvas. It paints a glow of 21 translucent arcs, a faint
 * full-length track, a solid progress arc and a small knob at the progress arc's end. Every arc
 * starts at 140° and has a full sweep of 260°. progressPercentage is a 0..1 fraction of that
 * sweep, so 0.5 gives 130°.
 */
package com.lanvilia.podor.common.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun BoxScope.CustomProgressBar(
    outerHorizontalMargin: Dp,
    progressPercentage: Float
) {
    Canvas(
        modifier = Modifier
            .padding(horizontal = outerHorizontalMargin)
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(12.dp)
            .align(Alignment.Center)
    ) {
        // Faint, widening layers that form a glow behind the progress arc
        repeat(21) {
            // The layer index runs from 0 to 20. Layer 0 has alpha 0 and is 480px wide; layer 20
            // has alpha 20/900 and is 80px wide. Widths are raw pixels, not dp.
            drawArc(
                color = Color.White.copy(alpha = it / 900f),
                startAngle = 140f,
                sweepAngle = progressPercentage * 260f,
                useCenter = false,
                size = this.size,
                style = Stroke(
                    width = (20 - it) * 20 + 80f,
                    cap = StrokeCap.Round
                )
            )
        }
        drawArc(
            color = Color.White.copy(alpha = 0.3f),
            startAngle = 140f,
            sweepAngle = 260f,
            useCenter = false,
            size = Size(this.size.width, this.size.height),
            style = Stroke(width = 16.dp.toPx(), cap = StrokeCap.Round)
        )

        drawArc(
            color = Color.White,
            startAngle = 140f,
            sweepAngle = progressPercentage * 260f,
            useCenter = false,
            size = Size(this.size.width, this.size.height),
            style = Stroke(width = 16.dp.toPx(), cap = StrokeCap.Round)
        )

        // Knob placed at the end of the progress arc
        val angle = progressPercentage * 260.0 + 50.0
        // aspectRatio(1f) makes the canvas square, so half the height equals the radius of the
        // arcs' centerline.
        val radius = (this.size.height / 2).toDouble()
        // Angle is the arc end's drawArc angle minus 90°, which fits the x = cx − r·sin and y = cy
        // + r·cos form. For example, 0.5 gives 180°, which puts the knob at the top centre.
        val x = this.size.width / 2 - (radius * sin(Math.toRadians(angle))).toFloat()
        val y = this.size.height / 2 + (radius * cos(Math.toRadians(angle))).toFloat()
        // The knob radius of 8 is in pixels, not dp.
        drawCircle(
            Color.White,
            8f,
            Offset(
                x, y
            )
        )
    }
}

@Preview
@Composable
fun CustomProgressBarPreview() {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Previews the gauge at half progress.
        CustomProgressBar(24.dp, 0.5f)
    }
}
