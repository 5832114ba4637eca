/*
 * Decodes an actor with an optional photo, movie cards and requestable items; absent keys yield
 * empty or null defaults.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonMoviesDto(
    val actor: String = "",
    val photo: String? = null,
    val movies: List<VodCardDto> = emptyList(),
    val requestable: List<RequestableDto> = emptyList(),
)
