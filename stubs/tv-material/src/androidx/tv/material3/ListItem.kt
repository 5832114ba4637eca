// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves.
// Written from the app's call sites, not from the library's source: only what the app uses.
package androidx.tv.material3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * A selectable list row: an interactive surface (see [Surface]) holding [headlineContent]
 * (`titleMedium`) and, at the end, [trailingContent] (`labelLarge`).
 */
@Composable
fun ListItem(
    selected: Boolean,
    onClick: () -> Unit,
    headlineContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    trailingContent: (@Composable () -> Unit)? = null,
    shape: SurfaceShape = ListItemDefaults.shape(),
    colors: SurfaceColors = ListItemDefaults.colors(),
    scale: SurfaceScale = ListItemDefaults.scale(),
) {
    InteractiveSurface(
        onClick = onClick, onLongClick = null, selected = selected, enabled = enabled,
        modifier = modifier, tonalElevation = 0.dp, shape = shape, colors = colors,
        scale = scale, border = ClickableSurfaceDefaults.border(), glow = ClickableSurfaceDefaults.glow(),
    ) {
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 48.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f)) {
                androidx.compose.material3.ProvideTextStyle(
                    MaterialTheme.typography.titleMedium,
                    headlineContent,
                )
            }
            if (trailingContent != null) {
                Spacer(Modifier.width(12.dp))
                androidx.compose.material3.ProvideTextStyle(
                    MaterialTheme.typography.labelLarge,
                    trailingContent,
                )
            }
        }
    }
}

/** Styles for [ListItem]; the state rules are those of [SelectableSurfaceDefaults]. */
object ListItemDefaults {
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

    /** Colours per state; a transparent row at rest by default. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = Color.Transparent,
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

    /** Scale per state: 1.05 when focused by default; selected defaults to [scale]. */
    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.05f,
        selectedScale: Float = scale,
    ) = SurfaceScale(StateValues(scale, focusedScale, focusedScale, scale, selected = selectedScale))
}
