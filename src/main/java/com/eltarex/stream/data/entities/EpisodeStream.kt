/*
 * Holds one playable episode's index, label and stream URL, while all other metadata defaults to
 * empty strings and runtime to null.
 */
package com.eltarex.stream.data.entities

data class EpisodeStream(
    val index: Int,
    val label: String,
    val url: String,
    val thumbnailUrl: String = "",
    val duration: String = "",
    val overview: String = "",
    val airDate: String = "",
    val rating: String = "",
    val expectedRuntimeMin: Int? = null
)
