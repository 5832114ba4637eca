/*
 * Holds three composable lambdas as properties of a Kotlin object, so each one is built once, when
 * the object is first used, and that one instance is shared by every use. The two RowScope lambdas
 * only hand their row receiver to separate functions. The BoxScope lambda fills its parent box and
 * centers a close icon in it.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambda instances used by the TrailerOverlay composables.
 */
object `ComposableSingletons$TrailerOverlayKt` {
    /**
     * Passes the RowScope receiver on, so TrailerOverlayLambda1 can use row-only modifiers such as
     * weight.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        TrailerOverlayLambda1(this)
    }

    /**
     * Same forwarding as lambda_1, but it calls TrailerOverlayLambda2.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        TrailerOverlayLambda2(this)
    }

    // Centered close icon for the trailer overlay.
    internal val lambda_3: @Composable BoxScope.() -> Unit = {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is fixed at 22 dp whatever the box size is. Because it has no visible text,
            // contentDescription gives screen readers its label.
            androidx.tv.material3.Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Chiudi trailer",
                modifier = Modifier.size(22.dp),
            )
        }
    }
}
