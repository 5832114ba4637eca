/*
 * Builds a Movie from the details, flagged as a series when it has over one episode, and stores
 * the repository's returned favourite state.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails

internal suspend fun MovieDetailsScreenViewModel.toggleFavourite(d: MovieDetails) {
	val movie = Movie(
		d.id,
		"",
		null,
		d.posterUri,
		d.name,
		d.description,
		d.backdropUri,
		isSeries = d.episodes.size > 1,
	)
	_isFavourite.value = repository.toggleFavourite(movie)
}
