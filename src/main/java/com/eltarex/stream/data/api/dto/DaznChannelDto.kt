/*
 * Describes one channel decoded from JSON with kotlinx.serialization, mapping snake_case keys onto
 * Kotlin properties.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only streamId and name are required; a missing tint_white decodes as true and other absent
 * fields as null.
 */
@Serializable
data class DaznChannelDto(
    @SerialName("stream_id") val streamId: Long,
    val name: String,
    val number: Int? = null,
    val logo: String? = null,
    @SerialName("tint_white") val tintWhite: Boolean = true,
    val now: String? = null,
    /** Affiche de l'event. */
    @SerialName("event_poster") val eventPoster: String? = null,
    @SerialName("event_title") val eventTitle: String? = null,
)
