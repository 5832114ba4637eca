/*
 * Holds the app's shared corner shapes and sizes, and the Compose theme that every screen wraps
 * itself in. EltarexStreamTheme builds a dark colour scheme from colour resources and passes it,
 * with Typography, to the TV MaterialTheme.
 */
package com.eltarex.stream.presentation.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.darkColorScheme
import com.eltarex.stream.R

/** Corner shape of the poster cards. */
val eltarexStreamCardShape = RoundedCornerShape(8.dp)

/** Corner shape of the buttons. */
val eltarexStreamButtonShape = RoundedCornerShape(10.dp)

/** Width of the focus borders. */
val EltarexStreamBorderWidth = 2.dp

/** Empty space left below the last row of a list. */
val eltarexStreamBottomListPadding = 28.dp

/** Dark TV theme of the app: the colour roles of `res/values/colors.xml`, [Typography]. */
@Composable
fun EltarexStreamTheme(content: @Composable () -> Unit) {
    // Each role reads the colour resource of the same name. colorResource resolves during
    // composition, so the colours follow the current configuration and resources. Any role not
    // listed keeps darkColorScheme's default.
    val colorScheme = darkColorScheme(
        primary = colorResource(R.color.primary),
        onPrimary = colorResource(R.color.onPrimary),
        primaryContainer = colorResource(R.color.primaryContainer),
        onPrimaryContainer = colorResource(R.color.onPrimaryContainer),
        secondary = colorResource(R.color.secondary),
        onSecondary = colorResource(R.color.onSecondary),
        secondaryContainer = colorResource(R.color.secondaryContainer),
        onSecondaryContainer = colorResource(R.color.onSecondaryContainer),
        tertiary = colorResource(R.color.tertiary),
        onTertiary = colorResource(R.color.onTertiary),
        tertiaryContainer = colorResource(R.color.tertiaryContainer),
        onTertiaryContainer = colorResource(R.color.onTertiaryContainer),
        background = colorResource(R.color.background),
        onBackground = colorResource(R.color.onBackground),
        surface = colorResource(R.color.surface),
        onSurface = colorResource(R.color.onSurface),
        surfaceVariant = colorResource(R.color.surfaceVariant),
        onSurfaceVariant = colorResource(R.color.onSurfaceVariant),
        error = colorResource(R.color.error),
        onError = colorResource(R.color.onError),
        errorContainer = colorResource(R.color.errorContainer),
        onErrorContainer = colorResource(R.color.onErrorContainer),
        border = colorResource(R.color.border),
    )
    // Content is passed straight through, so everything it composes reads these colours and text
    // styles from MaterialTheme.
    MaterialTheme(colorScheme = colorScheme, typography = Typography, content = content)
}
