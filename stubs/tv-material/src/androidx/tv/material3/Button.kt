// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves.
// Written from the app's call sites, not from the library's source: only what the app uses.
package androidx.tv.material3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * A TV button: an interactive surface (see [Surface]) whose [content] is a centred row in the
 * `labelLarge` text style, padded by [contentPadding].
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: SurfaceScale = ButtonDefaults.scale(),
    shape: SurfaceShape = ButtonDefaults.shape(),
    colors: SurfaceColors = ButtonDefaults.colors(),
    border: SurfaceBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    InteractiveSurface(
        onClick = onClick, onLongClick = null, selected = null, enabled = enabled,
        modifier = modifier, tonalElevation = 0.dp, shape = shape, colors = colors,
        scale = scale, border = border, glow = ClickableSurfaceDefaults.glow(),
    ) {
        androidx.compose.material3.ProvideTextStyle(MaterialTheme.typography.labelLarge) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight)
                    .padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

/** Styles for [Button]; the state rules are those of [ClickableSurfaceDefaults]. */
object ButtonDefaults {
    /** Padding around a button's content. */
    val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)

    internal val MinWidth = 58.dp
    internal val MinHeight = 40.dp

    /** Shape per state; a pill by default. */
    fun shape(
        shape: Shape = RoundedCornerShape(50),
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
    ) = SurfaceShape(StateValues(shape, focusedShape, pressedShape, disabledShape))

    /** Colours per state; resting on `surfaceVariant` / `onSurface` by default. */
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
        restContainerDefault = MaterialTheme.colorScheme.surfaceVariant,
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
}
