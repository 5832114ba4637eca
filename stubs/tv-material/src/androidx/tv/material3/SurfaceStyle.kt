// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves.
// Written from the app's call sites, not from the library's source: only what the app uses.
// Per-state styles of the interactive surfaces (Surface, Button, ListItem) and their resolution.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A border drawn over a surface: [border] stroke along [shape] (the surface's own shape when
 * null), [inset] inwards from the surface's edge.
 */
@Immutable
class Border(
    val border: BorderStroke,
    val inset: Dp = 0.dp,
    val shape: Shape? = null,
) {
    companion object {
        /** No border. */
        val None = Border(BorderStroke(0.dp, Color.Transparent), 0.dp, RectangleShape)
    }
}

/** A coloured halo of [elevation] around a surface, drawn as a shadow in [elevationColor]. */
@Immutable
class Glow(
    val elevationColor: Color,
    val elevation: Dp,
) {
    companion object {
        /** No glow. */
        val None = Glow(Color.Transparent, 0.dp)
    }
}

/** The interaction state a surface is drawn in. */
internal class SurfaceState(
    val enabled: Boolean,
    val focused: Boolean,
    val pressed: Boolean,
    val selected: Boolean,
)

/** One value per interaction state; disabled wins, then selection, then press, then focus. */
@Immutable
internal class StateValues<T>(
    private val rest: T,
    private val focused: T,
    private val pressed: T,
    private val disabled: T,
    private val focusedDisabled: T = disabled,
    private val selected: T = rest,
    private val focusedSelected: T = focused,
    private val pressedSelected: T = pressed,
) {
    fun resolve(state: SurfaceState): T = when {
        !state.enabled -> if (state.focused) focusedDisabled else disabled
        state.selected -> when {
            state.pressed -> pressedSelected
            state.focused -> focusedSelected
            else -> selected
        }
        state.pressed -> pressed
        state.focused -> focused
        else -> rest
    }
}

/** Shapes of an interactive surface per state (from a `*Defaults.shape` call). */
@Immutable
class SurfaceShape internal constructor(internal val values: StateValues<Shape>)

/** Container and content colours of an interactive surface per state (`*Defaults.colors`). */
@Immutable
class SurfaceColors internal constructor(
    internal val container: StateValues<Color>,
    internal val content: StateValues<Color>,
)

/** Scale factors of an interactive surface per state (`*Defaults.scale`). */
@Immutable
class SurfaceScale internal constructor(internal val values: StateValues<Float>)

/** Borders of an interactive surface per state (`*Defaults.border`). */
@Immutable
class SurfaceBorder internal constructor(internal val values: StateValues<Border>)

/** Glows of an interactive surface per state (`*Defaults.glow`). */
@Immutable
class SurfaceGlow internal constructor(internal val values: StateValues<Glow>)

/** [this] unless unspecified, else [fallback]. */
internal fun Color.or(fallback: Color): Color = if (this != Color.Unspecified) this else fallback

/**
 * Content colour for a state whose content colour the caller left unspecified: of [preferred]
 * and [alternative], the one that stands out more against [container] (seen over [backdrop]);
 * a tie keeps [preferred].
 */
internal fun readableOn(container: Color, backdrop: Color, preferred: Color, alternative: Color): Color {
    val seen = container.compositeOver(backdrop).luminance()
    fun contrast(c: Color): Float {
        val l = c.compositeOver(backdrop).luminance()
        return (maxOf(l, seen) + 0.05f) / (minOf(l, seen) + 0.05f)
    }
    return if (contrast(alternative) > contrast(preferred)) alternative else preferred
}
