package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

/** Sorts movies whose name or description mentions a mood keyword first. */
internal class MoodKeywordComparator(
    private val mood: List<String>,
) : Comparator<Movie> {
    override fun compare(a: Movie, b: Movie): Int {
        val sb = (b.name + " " + b.description).lowercase()
        val sa = (a.name + " " + a.description).lowercase()
        // Keywords must already be lowercase, since only the movie text is lowercased.
        val mb = mood.any { it in sb }
        val ma = mood.any { it in sa }
        // Comparing b to a puts matches first; ties give 0.
        return mb.compareTo(ma)
    }
}
