/*
 * Pairs a trailer's video URL with an optional separate audio URL.
 */
package com.eltarex.stream.presentation.common

data class TrailerStreamResult(
    val videoUrl: String,
    val audioUrl: String?
)
