/*
 * Keeps two composable lambdas as properties of a Kotlin object, so each is built once, when the
 * object is first used, and every use shares that instance. Both fill the BoxScope they are given
 * and center one piece of text in it. They take no parameters, so their text, sizes and weights
 * are fixed here and can only change by editing this object.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared composable lambda instances used by the WelcomePopup composables.
 */
object ComposableSingletonsWelcomePopup {
    // Centered label of the "start tour" button.
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The 24 dp horizontal padding keeps the label at least that far from the left and
            // right edges of the filled box.
            androidx.tv.material3.Text(
                text = "\ud83c\udfac  Inizia il tour",
                modifier = Modifier.padding(horizontal = 24.dp),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    // Centered close glyph.
    internal val lambda_2: @Composable BoxScope.() -> Unit = {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // This text has no modifier, so it sits at the exact box center at 16 sp. Its light
            // weight makes it thinner than the bold 15 sp label in lambda_1.
            androidx.tv.material3.Text(
                text = "\u2715",
                fontSize = 16.sp,
                fontWeight = FontWeight.Light,
            )
        }
    }
}
