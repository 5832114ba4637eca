// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves.
// Written from the app's call sites, not from the library's source: only what the app uses.
// Built on Compose foundation: focus and press really change colours, scale, border and glow;
// clicks come from the D-pad centre / Enter keys and from taps, long clicks from holding either.
package androidx.tv.material3

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A clickable TV surface. It is always focusable (so D-pad navigation never skips it, even when
 * disabled); the centre/Enter key or a tap calls [onClick], holding either calls [onLongClick];
 * `enabled = false` blocks both. [content] gets the state's content colour as [LocalContentColor].
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    tonalElevation: Dp = 0.dp,
    shape: SurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: SurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: SurfaceScale = ClickableSurfaceDefaults.scale(),
    border: SurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: SurfaceGlow = ClickableSurfaceDefaults.glow(),
    content: @Composable BoxScope.() -> Unit,
) = InteractiveSurface(
    onClick = onClick, onLongClick = onLongClick, selected = null, enabled = enabled,
    modifier = modifier, tonalElevation = tonalElevation, shape = shape, colors = colors,
    scale = scale, border = border, glow = glow, content = content,
)

/** A selectable TV surface: like the clickable one, with the [selected] state styles. */
@Composable
fun Surface(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: SurfaceShape = SelectableSurfaceDefaults.shape(),
    colors: SurfaceColors = SelectableSurfaceDefaults.colors(),
    scale: SurfaceScale = SelectableSurfaceDefaults.scale(),
    border: SurfaceBorder = SelectableSurfaceDefaults.border(),
    glow: SurfaceGlow = SelectableSurfaceDefaults.glow(),
    content: @Composable BoxScope.() -> Unit,
) = InteractiveSurface(
    onClick = onClick, onLongClick = null, selected = selected, enabled = enabled,
    modifier = modifier, tonalElevation = 0.dp, shape = shape, colors = colors,
    scale = scale, border = border, glow = glow, content = content,
)

/** Styles for the clickable [Surface]. */
object ClickableSurfaceDefaults {
    /** Shape per state; each state left out takes [shape]. */
    @Composable
    @ReadOnlyComposable
    fun shape(
        shape: Shape = MaterialTheme.shapes.medium,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
    ) = SurfaceShape(StateValues(shape, focusedShape, pressedShape, disabledShape))

    /** Colours per state; what is left out is filled in as described at [surfaceColors]. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        focusedContainerColor: Color = Color.Unspecified,
        focusedContentColor: Color = Color.Unspecified,
        pressedContainerColor: Color = Color.Unspecified,
        pressedContentColor: Color = Color.Unspecified,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
    ): SurfaceColors = surfaceColors(
        MaterialTheme.colorScheme,
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor,
    )

    /** Scale per state: 1.1 when focused by default; pressed and disabled default to [scale]. */
    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
    ) = SurfaceScale(StateValues(scale, focusedScale, pressedScale, disabledScale))

    /** Border per state; focused defaults to [border], pressed to [focusedBorder]. */
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
        disabledBorder: Border = border,
    ) = SurfaceBorder(StateValues(border, focusedBorder, pressedBorder, disabledBorder))

    /** Glow per state; focused defaults to [glow], pressed to [focusedGlow]. */
    fun glow(
        glow: Glow = Glow.None,
        focusedGlow: Glow = glow,
        pressedGlow: Glow = focusedGlow,
    ) = SurfaceGlow(StateValues(glow, focusedGlow, pressedGlow, glow))
}

/** Styles for the selectable [Surface]; focus styles win over selection styles when both apply. */
object SelectableSurfaceDefaults {
    /** Shape per state; each state left out takes [shape]. */
    @Composable
    @ReadOnlyComposable
    fun shape(
        shape: Shape = MaterialTheme.shapes.medium,
        focusedShape: Shape = shape,
        selectedShape: Shape = shape,
    ) = SurfaceShape(
        StateValues(shape, focusedShape, focusedShape, shape, selected = selectedShape),
    )

    /** Colours per state; unspecified ones follow the rules of [ClickableSurfaceDefaults.colors]. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        focusedContainerColor: Color = Color.Unspecified,
        focusedContentColor: Color = Color.Unspecified,
        selectedContainerColor: Color = Color.Unspecified,
        selectedContentColor: Color = Color.Unspecified,
    ): SurfaceColors = surfaceColors(
        MaterialTheme.colorScheme,
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        selectedContainerColor = selectedContainerColor,
        selectedContentColor = selectedContentColor,
    )

    /** Scale per state: 1.1 when focused by default; selected defaults to [scale]. */
    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        selectedScale: Float = scale,
    ) = SurfaceScale(StateValues(scale, focusedScale, focusedScale, scale, selected = selectedScale))

    /** Border per state; focused and selected default to [border]. */
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        selectedBorder: Border = border,
    ) = SurfaceBorder(StateValues(border, focusedBorder, focusedBorder, border, selected = selectedBorder))

    /** Glow per state; focused and selected default to [glow]. */
    fun glow(
        glow: Glow = Glow.None,
        focusedGlow: Glow = glow,
        selectedGlow: Glow = glow,
    ) = SurfaceGlow(StateValues(glow, focusedGlow, focusedGlow, glow, selected = selectedGlow))
}

/**
 * Resolves caller colours (unspecified = not given) against [scheme]. Containers default to
 * `surface` at rest, `inverseSurface` when focused, the focused one when pressed, the resting one
 * when disabled and `secondaryContainer` when selected. A content colour left out is the resting
 * one or the theme's pairing colour for that state, whichever reads better on the container;
 * disabled content defaults to the resting one at 38% alpha.
 */
internal fun surfaceColors(
    scheme: ColorScheme,
    containerColor: Color,
    contentColor: Color,
    focusedContainerColor: Color,
    focusedContentColor: Color,
    pressedContainerColor: Color = Color.Unspecified,
    pressedContentColor: Color = Color.Unspecified,
    disabledContainerColor: Color = Color.Unspecified,
    disabledContentColor: Color = Color.Unspecified,
    selectedContainerColor: Color = Color.Unspecified,
    selectedContentColor: Color = Color.Unspecified,
    restContainerDefault: Color = scheme.surface,
): SurfaceColors {
    val backdrop = scheme.background
    fun content(given: Color, container: Color, preferred: Color, alternative: Color) =
        given.or(readableOn(container, backdrop, preferred, alternative))

    val container = containerColor.or(restContainerDefault)
    val content = content(contentColor, container, scheme.onSurface, scheme.inverseOnSurface)
    val focusedContainer = focusedContainerColor.or(scheme.inverseSurface)
    val focusedContent =
        content(focusedContentColor, focusedContainer, content, scheme.inverseOnSurface)
    val pressedContainer = pressedContainerColor.or(focusedContainer)
    val pressedContent = content(pressedContentColor, pressedContainer, focusedContent, content)
    val disabledContainer = disabledContainerColor.or(container)
    val disabledContent = disabledContentColor.or(content.copy(alpha = content.alpha * 0.38f))
    val selectedContainer = selectedContainerColor.or(scheme.secondaryContainer)
    val selectedContent =
        content(selectedContentColor, selectedContainer, content, scheme.onSecondaryContainer)
    return SurfaceColors(
        container = StateValues(
            container, focusedContainer, pressedContainer, disabledContainer,
            selected = selectedContainer,
        ),
        content = StateValues(
            content, focusedContent, pressedContent, disabledContent,
            selected = selectedContent,
        ),
    )
}

private fun KeyEvent.isSelectKey(): Boolean =
    key == Key.DirectionCenter || key == Key.Enter || key == Key.NumPadEnter

/**
 * The shared body of [Surface], [Button] and [ListItem]: tracks focus and press, resolves the
 * styles for the current state and wires keys, taps and accessibility actions to the handlers.
 * [selected] is null for a merely clickable surface.
 */
@Composable
internal fun InteractiveSurface(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    selected: Boolean?,
    enabled: Boolean,
    modifier: Modifier,
    tonalElevation: Dp,
    shape: SurfaceShape,
    colors: SurfaceColors,
    scale: SurfaceScale,
    border: SurfaceBorder,
    glow: SurfaceGlow,
    content: @Composable BoxScope.() -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    var pressed by remember { mutableStateOf(false) }
    // Key bookkeeping: a click needs the down and the up of the same press on this surface.
    var keyDown by remember { mutableStateOf(false) }
    var longFired by remember { mutableStateOf(false) }
    var longJob by remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()
    val longPressMillis = LocalViewConfiguration.current.longPressTimeoutMillis
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnLongClick by rememberUpdatedState(onLongClick)
    val currentEnabled by rememberUpdatedState(enabled)

    val state = SurfaceState(enabled, focused, pressed, selected == true)
    val shapeNow = shape.values.resolve(state)
    val scaleNow by animateFloatAsState(scale.values.resolve(state), tween(150), label = "scale")
    val borderNow = border.values.resolve(state)
    val glowNow = glow.values.resolve(state)
    val contentColor = colors.content.resolve(state)
    val containerColor = colors.container.resolve(state).let { base ->
        if (tonalElevation > 0.dp) {
            val tint = MaterialTheme.colorScheme.surfaceTint
            tint.copy(alpha = (tonalElevation.value * 1.5f + 2f).coerceAtMost(15f) / 100f).compositeOver(base)
        } else {
            base
        }
    }
    val hasLongClick = onLongClick != null

    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                role = Role.Button
                if (selected != null) this.selected = selected
                if (!enabled) disabled()
                onClick {
                    if (currentEnabled) currentOnClick()
                    currentEnabled
                }
                if (hasLongClick) {
                    onLongClick {
                        val action = currentOnLongClick
                        if (currentEnabled && action != null) action()
                        currentEnabled && action != null
                    }
                }
            }
            .graphicsLayer {
                scaleX = scaleNow
                scaleY = scaleNow
            }
            .then(
                if (glowNow.elevation > 0.dp && glowNow.elevationColor.alpha > 0f) {
                    Modifier.shadow(
                        elevation = glowNow.elevation,
                        shape = shapeNow,
                        clip = false,
                        ambientColor = glowNow.elevationColor,
                        spotColor = glowNow.elevationColor,
                    )
                } else {
                    Modifier
                },
            )
            .onFocusChanged {
                focused = it.isFocused
                if (!it.isFocused) {
                    // Losing focus mid-press cancels the key press.
                    longJob?.cancel()
                    keyDown = false
                    pressed = false
                }
            }
            .onKeyEvent { event ->
                if (!focused || !event.isSelectKey()) return@onKeyEvent false
                if (!currentEnabled) return@onKeyEvent true
                when (event.type) {
                    KeyEventType.KeyDown -> {
                        if (!keyDown) {
                            keyDown = true
                            longFired = false
                            pressed = true
                            longJob?.cancel()
                            longJob = if (currentOnLongClick != null) {
                                scope.launch {
                                    delay(longPressMillis)
                                    longFired = true
                                    pressed = false
                                    currentOnLongClick?.invoke()
                                }
                            } else {
                                null
                            }
                        }
                        true
                    }
                    KeyEventType.KeyUp -> {
                        val wasDown = keyDown
                        longJob?.cancel()
                        longJob = null
                        keyDown = false
                        pressed = false
                        if (wasDown && !longFired) currentOnClick()
                        wasDown
                    }
                    else -> false
                }
            }
            .focusable()
            .pointerInput(hasLongClick) {
                detectTapGestures(
                    onPress = {
                        if (currentEnabled) {
                            pressed = true
                            tryAwaitRelease()
                            pressed = false
                        }
                    },
                    onLongPress = if (hasLongClick) {
                        { if (currentEnabled) currentOnLongClick?.invoke() }
                    } else {
                        null
                    },
                    onTap = { if (currentEnabled) currentOnClick() },
                )
            }
            .background(containerColor, shapeNow)
            .clip(shapeNow),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
        SurfaceBorderOverlay(borderNow, shapeNow)
    }
}

/** Draws [border] over the content, along its own shape or else [surfaceShape]. */
@Composable
private fun BoxScope.SurfaceBorderOverlay(border: Border, surfaceShape: Shape) {
    if (border === Border.None || border.border.width <= 0.dp) return
    Box(
        Modifier
            .matchParentSize()
            .padding(border.inset)
            .border(border.border, border.shape ?: surfaceShape),
    )
}
