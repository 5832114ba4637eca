/*
 * Stores one reusable composable lambda that emits nothing, for a logo slot that needs no content.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable

object ComposableSingletonsBrandLogoImage {
    // Intentionally empty slot content.
    internal val `lambda-1`: @Composable() (() -> Unit) =
        {}
}
