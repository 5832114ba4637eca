/*
 * Shows a movie's name as small, slightly translucent white text with a small gap above it, read
 * from the movie captured at construction.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.eltarex.stream.data.entities.Movie

internal class ActorMovieNameText(private val movie: Movie) {
    @Composable
    operator fun invoke() {
        // Names longer than two lines are cut at the second line.
        Text(
            text = movie.name,
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 12.sp,
            maxLines = 2,
            modifier = Modifier.padding(top = 6.dp)
        )
    }
}
