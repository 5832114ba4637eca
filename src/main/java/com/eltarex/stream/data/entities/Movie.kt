/*
 * Immutable value holding one title's playback URIs, artwork and listing details, with defaults so
 * most fields can be left out.
 */
package com.eltarex.stream.data.entities

/**
 * Only the first six parameters are required; subtitleUri may be null but must still be passed,
 * since it has no default.
 */
data class Movie(
    val id: String,
    val videoUri: String,
    val subtitleUri: String?,
    val posterUri: String,
    val name: String,
    val description: String,
    val backdropUri: String = "",
    val tmdbLogoUrl: String = "",
    val studio: Studio? = null,
    val rank: Int = 0,
    val audioLabel: String? = null,
    val year: String? = null,
    val isSeries: Boolean = false,
    val resumeEpisodeIndex: Int? = null,

    val resumePositionMs: Long? = null,

    val episodeTotal: Int? = null,

    val section: String? = null,
    val watchProgress: Float = 0f,
    val isDazn: Boolean = false,
    val requestable: Boolean = false,
    val liveAltStreamIds: List<Long> = emptyList(),
)
