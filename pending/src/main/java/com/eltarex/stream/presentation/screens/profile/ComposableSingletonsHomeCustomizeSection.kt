/*
 * Holds one shared lazy-list item body that calls PhosphorIcon with PhosphorIconSize.ArrowLeft.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val homeCustomizeSectionLambda1: (@Composable ((LazyItemScope.() -> Unit))) = {
    PhosphorIcon(PhosphorIconSize.ArrowLeft)
}
