/*
 * Holds three composable lambdas in a singleton object, so each one is built once and can be
 * referenced from anywhere. Two of them are grid-item bodies that centre a MugiSpinner in a
 * full-width box, and the third is an empty lambda that takes no arguments.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.presentation.common.MugiSpinner

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletonsPlatformDetailScreen {
    /**
     * This lambda uses LazyGridItemScope as its receiver, so it can be passed straight in as a
     * lazy grid item body. It applies 32 dp of vertical padding and gives MugiSpinner a size of
     * 36.
     */
    internal var `lambda-1`: @Composable LazyGridItemScope.() -> Unit =
        {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 32.dp),
                contentAlignment = Alignment.Center,
            ) {
                MugiSpinner(
                    size = 36,
                )
            }
        }

    /**
     * Renders nothing when it is invoked.
     */
    internal var `lambda-2`: @Composable () -> Unit =
        {
        }

    /**
     * Uses the same layout as lambda-1 but smaller, with 24 dp of padding and a spinner size of
     * 30.
     */
    internal var `lambda-3`: @Composable LazyGridItemScope.() -> Unit =
        {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                MugiSpinner(
                    size = 30,
                )
            }
        }
}
