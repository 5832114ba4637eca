// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves.
// Written from the app's call sites, not from the library's source: only what the app uses.
// The theme hands on to Compose material3's MaterialTheme so material3 components match it.
package androidx.tv.material3

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** Colour roles of the TV theme; `border`/`borderVariant` play material3's outline roles. */
@Immutable
class ColorScheme(
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val onPrimaryContainer: Color,
    val inversePrimary: Color,
    val secondary: Color,
    val onSecondary: Color,
    val secondaryContainer: Color,
    val onSecondaryContainer: Color,
    val tertiary: Color,
    val onTertiary: Color,
    val tertiaryContainer: Color,
    val onTertiaryContainer: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val surfaceVariant: Color,
    val onSurfaceVariant: Color,
    val surfaceTint: Color,
    val inverseSurface: Color,
    val inverseOnSurface: Color,
    val error: Color,
    val onError: Color,
    val errorContainer: Color,
    val onErrorContainer: Color,
    val border: Color,
    val borderVariant: Color,
    val scrim: Color,
)

private val M3Dark = androidx.compose.material3.darkColorScheme()

/** Builds a dark [ColorScheme]; every role left out takes material3's dark default. */
fun darkColorScheme(
    primary: Color = M3Dark.primary,
    onPrimary: Color = M3Dark.onPrimary,
    primaryContainer: Color = M3Dark.primaryContainer,
    onPrimaryContainer: Color = M3Dark.onPrimaryContainer,
    inversePrimary: Color = M3Dark.inversePrimary,
    secondary: Color = M3Dark.secondary,
    onSecondary: Color = M3Dark.onSecondary,
    secondaryContainer: Color = M3Dark.secondaryContainer,
    onSecondaryContainer: Color = M3Dark.onSecondaryContainer,
    tertiary: Color = M3Dark.tertiary,
    onTertiary: Color = M3Dark.onTertiary,
    tertiaryContainer: Color = M3Dark.tertiaryContainer,
    onTertiaryContainer: Color = M3Dark.onTertiaryContainer,
    background: Color = M3Dark.background,
    onBackground: Color = M3Dark.onBackground,
    surface: Color = M3Dark.surface,
    onSurface: Color = M3Dark.onSurface,
    surfaceVariant: Color = M3Dark.surfaceVariant,
    onSurfaceVariant: Color = M3Dark.onSurfaceVariant,
    surfaceTint: Color = primary,
    inverseSurface: Color = M3Dark.inverseSurface,
    inverseOnSurface: Color = M3Dark.inverseOnSurface,
    error: Color = M3Dark.error,
    onError: Color = M3Dark.onError,
    errorContainer: Color = M3Dark.errorContainer,
    onErrorContainer: Color = M3Dark.onErrorContainer,
    border: Color = M3Dark.outline,
    borderVariant: Color = M3Dark.outlineVariant,
    scrim: Color = M3Dark.scrim,
): ColorScheme = ColorScheme(
    primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
    secondary, onSecondary, secondaryContainer, onSecondaryContainer,
    tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
    background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint,
    inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer,
    border, borderVariant, scrim,
)

private val M3Type = androidx.compose.material3.Typography()

/** The fifteen text roles; each left out takes material3's default style. */
@Immutable
class Typography(
    val displayLarge: TextStyle = M3Type.displayLarge,
    val displayMedium: TextStyle = M3Type.displayMedium,
    val displaySmall: TextStyle = M3Type.displaySmall,
    val headlineLarge: TextStyle = M3Type.headlineLarge,
    val headlineMedium: TextStyle = M3Type.headlineMedium,
    val headlineSmall: TextStyle = M3Type.headlineSmall,
    val titleLarge: TextStyle = M3Type.titleLarge,
    val titleMedium: TextStyle = M3Type.titleMedium,
    val titleSmall: TextStyle = M3Type.titleSmall,
    val bodyLarge: TextStyle = M3Type.bodyLarge,
    val bodyMedium: TextStyle = M3Type.bodyMedium,
    val bodySmall: TextStyle = M3Type.bodySmall,
    val labelLarge: TextStyle = M3Type.labelLarge,
    val labelMedium: TextStyle = M3Type.labelMedium,
    val labelSmall: TextStyle = M3Type.labelSmall,
)

/** Corner shapes of the theme, smallest to largest. */
@Immutable
class Shapes(
    val extraSmall: CornerBasedShape = RoundedCornerShape(4.dp),
    val small: CornerBasedShape = RoundedCornerShape(8.dp),
    val medium: CornerBasedShape = RoundedCornerShape(12.dp),
    val large: CornerBasedShape = RoundedCornerShape(16.dp),
    val extraLarge: CornerBasedShape = RoundedCornerShape(28.dp),
)

internal val LocalColorScheme = staticCompositionLocalOf { darkColorScheme() }
internal val LocalTypography = staticCompositionLocalOf { Typography() }
internal val LocalShapes = staticCompositionLocalOf { Shapes() }

/** Reads the current TV theme. */
object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = LocalColorScheme.current
    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current
}

/**
 * Provides [colorScheme], [typography] and [shapes] to [content], inside a material3
 * MaterialTheme built from the same values; the content colour starts as `onSurface`.
 */
@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    shapes: Shapes = MaterialTheme.shapes,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) {
    val m3Colors = remember(colorScheme) { colorScheme.toMaterial3() }
    val m3Type = remember(typography) { typography.toMaterial3() }
    val m3Shapes = remember(shapes) { shapes.toMaterial3() }
    // Unlike the library's TV theme, which builds no material3 theme, this stub wraps the content
    // in a material3 MaterialTheme made from the same colours, type and shapes, so material3
    // components inside take on the TV theme's values.
    androidx.compose.material3.MaterialTheme(
        colorScheme = m3Colors,
        shapes = m3Shapes,
        typography = m3Type,
    ) {
        CompositionLocalProvider(
            LocalColorScheme provides colorScheme,
            LocalTypography provides typography,
            LocalShapes provides shapes,
            LocalContentColor provides colorScheme.onSurface,
            content = content,
        )
    }
}

/**
 * The stub always maps to material3's dark scheme, even when the TV scheme is light, and any
 * material3 colour role without a counterpart here keeps material3's dark default.
 */
private fun ColorScheme.toMaterial3() = androidx.compose.material3.darkColorScheme(
    primary = primary, onPrimary = onPrimary,
    primaryContainer = primaryContainer, onPrimaryContainer = onPrimaryContainer,
    inversePrimary = inversePrimary,
    secondary = secondary, onSecondary = onSecondary,
    secondaryContainer = secondaryContainer, onSecondaryContainer = onSecondaryContainer,
    tertiary = tertiary, onTertiary = onTertiary,
    tertiaryContainer = tertiaryContainer, onTertiaryContainer = onTertiaryContainer,
    background = background, onBackground = onBackground,
    surface = surface, onSurface = onSurface,
    surfaceVariant = surfaceVariant, onSurfaceVariant = onSurfaceVariant,
    surfaceTint = surfaceTint,
    inverseSurface = inverseSurface, inverseOnSurface = inverseOnSurface,
    error = error, onError = onError,
    errorContainer = errorContainer, onErrorContainer = onErrorContainer,
    outline = border, outlineVariant = borderVariant,
    scrim = scrim,
)

private fun Typography.toMaterial3() = androidx.compose.material3.Typography(
    displayLarge = displayLarge, displayMedium = displayMedium, displaySmall = displaySmall,
    headlineLarge = headlineLarge, headlineMedium = headlineMedium, headlineSmall = headlineSmall,
    titleLarge = titleLarge, titleMedium = titleMedium, titleSmall = titleSmall,
    bodyLarge = bodyLarge, bodyMedium = bodyMedium, bodySmall = bodySmall,
    labelLarge = labelLarge, labelMedium = labelMedium, labelSmall = labelSmall,
)

private fun Shapes.toMaterial3() = androidx.compose.material3.Shapes(
    extraSmall = extraSmall, small = small, medium = medium, large = large, extraLarge = extraLarge,
)
