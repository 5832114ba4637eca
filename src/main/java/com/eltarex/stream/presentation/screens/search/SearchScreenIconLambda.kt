/*
 * Draws the white microphone glyph for the voice search button, centred in the box it is invoked
 * from.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import com.eltarex.stream.R

/**
 * A stateless object with an invoke operator, so callers can use it like a function that takes the
 * BoxScope.
 */
internal object SearchScreenIconLambda {
    @Composable
    operator fun invoke(surface: BoxScope) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The content description is read from a string resource, so screen readers can
            // announce the button.
            Icon(Icons.Filled.Mic, contentDescription = stringResource(R.string.search_voice_button_cd), modifier = Modifier.size(26.dp), tint = Color.White)
        }
    }
}
