/*
 * Defines two fixed button-label bodies, each a composable with a BoxScope receiver that wraps
 * bold 13 sp text in an inner Box padded 18 dp horizontally and 10 dp vertically. The two bodies
 * differ only in their text. As top-level vals, each lambda is created once and reused at every
 * call site.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/**
 * Label of the retry button.
 */
internal val myLinesScreenLambda1: (@Composable ((BoxScope.() -> Unit))) = {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
    ) {
        // The padding on the enclosing Box, not on the Text, sets the space around the label.
        Text(
            text = "Riprova",
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Label of the button that leads back to the profile.
 */
internal val myLinesScreenLambda2: (@Composable ((BoxScope.() -> Unit))) = {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
    ) {
        // Same padding, size and weight as the retry label, so both buttons look alike.
        Text(
            text = "Torna al Profilo",
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
