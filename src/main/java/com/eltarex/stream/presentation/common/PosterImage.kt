package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage
import com.eltarex.stream.data.entities.Movie

/** Poster of [movie], with a shimmer placeholder while it loads. */
@Composable
fun PosterImage(movie: Movie, modifier: Modifier = Modifier) {
    SubcomposeAsyncImage(
        model = movie.posterUri,
        contentDescription = movie.name,
        contentScale = ContentScale.Crop,
        loading = ComposableSingletonsPosterImage.`lambda-1`,
        modifier = modifier,
    )
}
