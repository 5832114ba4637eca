/*
 * Draws a movie's artwork as a cropped, full-width, fixed-ratio image, with a RequestBadge
 * overlaid at the top-start corner when requestable is set. The movie and flag are fixed at
 * construction, and invoke must run inside a BoxScope.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import coil.compose.AsyncImage

import com.eltarex.stream.data.entities.Movie

internal class ActorMovieCard(private val movie: Movie, private val requestable: Boolean) {
    @Composable
    operator fun BoxScope.invoke() {
        Box(modifier = Modifier) {
            // Height is width divided by 0.65625, so a 210 dp wide card is 320 dp tall, and Crop
            // trims whatever overflows that box.
            AsyncImage(
                // Falls back to the backdrop when no poster is available
                model = movie.posterUri.ifBlank { movie.backdropUri },
                contentDescription = movie.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.65625f),
                contentScale = ContentScale.Crop
            )
            if (requestable) {
                // This align comes from the inner Box's scope, so the badge sits over the image's
                // corner.
                RequestBadge(modifier = Modifier.align(Alignment.TopStart))
            }
        }
    }
}
