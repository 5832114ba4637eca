/*
 * Browse modes, each pairing an optional TMDB media type with a display title.
 */
package com.eltarex.stream.presentation.screens.categories

enum class BrowseMode(val tmdbType: String?, val title: String) {
    ALL(null, "Sfoglia"),
    MOVIES("movie", "Film"),
    TV("tv", "Serie TV"),
    ANIME(null, "Anime")
}
