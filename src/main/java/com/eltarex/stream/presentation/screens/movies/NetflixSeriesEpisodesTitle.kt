/*
 * Draws the episodes section heading from a string resource, in bold white 24 sp text with a small
 * gap below.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.eltarex.stream.R

/**
 * Holds no state, so a single instance serves every caller, and invoke must run inside a lazy list
 * item.
 */
internal object NetflixSeriesEpisodesTitle {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Only the weight, size and colour of titleLarge are overridden, so its other settings
        // still follow the theme.
        Text(
            text = stringResource(R.string.movie_section_episodes),
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp,
                color = Color.White
            ),
            modifier = Modifier.padding(bottom = 6.dp)
        )
    }
}
