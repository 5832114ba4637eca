/*
 * Draws an 18dp filled check mark tinted BrandRed; because contentDescription is null,
 * accessibility services treat it as decorative.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

internal val selectedCheckIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Check,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = BrandRed,
    )
}
