/*
 * Serializable video entry where only key lacks a default, so kotlinx decoding throws when JSON
 * omits key but fills defaults for other missing fields.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class TmdbVideoDto(
        val name: String = "",
        val key: String,
        val type: String = "Trailer",
        val language: String = "en",
        val published: String? = null,
        val thumbnail: String? = null,
        val url: String? = null
)
