/*
 * Builds the SportGO ball glyph as a 24 by 24 dp vector, made once on first access through the
 * lazy delegate and then reused. A stroked circle and a filled pentagon form the ball, and three
 * short round-capped lines sit to its left.
 */
package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Ball glyph. */
val SportGoBall: ImageVector by lazy {
    ImageVector.Builder(name = "SportGoBall", defaultWidth = 24.dp, defaultHeight = 24.dp,
        viewportWidth = 24f, viewportHeight = 24f).apply {
        path(stroke = SolidColor(Color.Black), strokeLineWidth = 1.5f) {
            // Two half arcs of radius 7 run from x 21.5 to 7.5 and back, tracing a full circle
            // centred at (14.5, 12). A single arc whose start and end points match would draw
            // nothing.
            moveTo(21.5f, 12f); arcToRelative(7f, 7f, 0f, true, true, -14f, 0f); arcToRelative(7f, 7f, 0f, true, true, 14f, 0f)
        }
        path(fill = SolidColor(Color.Black)) {
            // Filled pentagon inside the circle, spanning x 10.1 to 18.9 and y 6.4 to 14.3.
            moveTo(14.5f, 6.4f); lineTo(18.9f, 9.2f); lineTo(17.2f, 14.3f); lineTo(11.8f, 14.3f); lineTo(10.1f, 9.2f); close()
        }
        path(stroke = SolidColor(Color.Black), strokeLineWidth = 1.7f,
            strokeLineCap = StrokeCap.Round) {
            // The three horizontal strokes end short of the circle's left edge at x 7.5. The
            // middle one is longest (4 units, against 3.5 and 3.1).
            moveTo(6.5f, 8.5f); lineTo(3f, 8.5f)
        }
        path(stroke = SolidColor(Color.Black), strokeLineWidth = 1.7f,
            strokeLineCap = StrokeCap.Round) {
            moveTo(5.5f, 12f); lineTo(1.5f, 12f)
        }
        path(stroke = SolidColor(Color.Black), strokeLineWidth = 1.7f,
            strokeLineCap = StrokeCap.Round) {
            moveTo(6.5f, 15.5f); lineTo(3.4f, 15.5f)
        }
    }.build()
}
