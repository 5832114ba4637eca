/*
 * Supplies one fixed Box content: a full-width block that covers 72.5% of the parent's height and
 * is filled with a color picked at random from ourColors.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.eltarex.stream.presentation.utils.ourColors
import kotlin.collections.random

internal object CastAndCrewListComposables {
    @JvmField
    val lambda1: @Composable (BoxScope) -> Unit = @Composable {
        // random() runs on each composition of this lambda, so the color can differ between
        // recompositions, and an empty ourColors would throw.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.725f)
                .background(ourColors.random()))
    }
}
