package com.eltarex.stream.presentation.screens.movies

object MovieDetailsScreen {
    /**
     * Writers and readers of the movie id must both use this key.
     */
    const val MovieIdBundleKey = "movieId"
}
