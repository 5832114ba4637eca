/*
 * Works as a no-argument composable function value that draws ProfileScreen over the theme's
 * surface color.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.tv.material3.MaterialTheme

object ProfileScreenLambda7 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Without a size modifier the Box wraps ProfileScreen, so the background fills only that
        // content's area.
        Box(modifier = Modifier.background(MaterialTheme.colorScheme.surface), contentAlignment = Alignment.TopStart) {
            ProfileScreen()
        }
    }
}
