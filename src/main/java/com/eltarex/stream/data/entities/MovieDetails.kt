package com.eltarex.stream.data.entities

/**
 * Equality and copy() cover every property, lists included, so two values with the same id but
 * different episodes or reviews are unequal. Absent text fields default to an empty string, while
 * subtitleUri, tmdbType, the intro bounds, requestVodId and studio default to null. tmdbId
 * defaults to 0 and requestStatus to "none".
 */
data class MovieDetails(
    val id: String,
    val videoUri: String,
    val subtitleUri: String?,
    val posterUri: String,
    val backdropUri: String = "",
    val name: String,
    val description: String,
    val pgRating: String,
    val releaseDate: String,
    val categories: List<String>,
    val duration: String,
    val expectedRuntimeMin: Int? = null,
    val tmdbRating: String = "",
    val director: String,
    val screenplay: String,
    val music: String,
    val castAndCrew: List<MovieCast>,
    val status: String,
    val originalLanguage: String,
    val budget: String,
    val revenue: String,
    val similarMovies: List<Movie>,
    val reviewsAndRatings: List<MovieReviewsAndRatings>,
    val episodes: List<EpisodeStream> = emptyList(),
    val trailerUrl: String = "",
    val tmdbId: Long = 0,
    val tmdbType: String? = null,
    val introStartSec: Int? = null,
    val introEndSec: Int? = null,
    // Logo of the title from TMDB (empty if none).
    val tmdbLogoUrl: String = "",
    // Videos from TMDB. Empty when there are none.
    val tmdbVideos: List<TmdbVideo> = emptyList(),
    // Reviews from TMDB. Empty when there are none.
    val tmdbReviews: List<TmdbReview> = emptyList(),
    // Recommendations from TMDB.
    val tmdbRecommendations: List<Movie> = emptyList(),
    // Whether the title is available to watch.
    val available: Boolean = true,
    // Request state for this title; "none" by default.
    val requestStatus: String = "none",
    val requestVodId: Long? = null,
    // Seasons already requested for a series.
    val requestSeasons: List<Pair<Int, Int>> = emptyList(),
    val studio: Studio? = null,
    val audioTracks: List<String> = emptyList(),
    val subTracks: List<String> = emptyList(),
    // Episode counts per season; empty by default.
    val seasonSplits: List<Int> = emptyList(),
)
