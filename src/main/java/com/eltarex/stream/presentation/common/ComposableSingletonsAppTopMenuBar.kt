/*
 * Keeps one reusable BoxScope slot lambda that renders ArrowBackSlot as the top menu bar's
 * back-arrow content.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ComposableSingletonsAppTopMenuBar {
    internal val `lambda-1`: @Composable() (BoxScope.() -> Unit) =
        { ArrowBackSlot() }
}
