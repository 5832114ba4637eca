/*
 * Holds one platform's details with its genres and a page of VOD cards, deserialized by
 * kotlinx.serialization; absent optional keys take the shown defaults.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only slug, name and color must appear in the input; logoSvg is read from the logo_svg key.
 */
@Serializable
data class PlatformDetailDto(
    val slug: String,
    val name: String,
    val color: String,
    val logo: String? = null,
    @SerialName("logo_svg") val logoSvg: String? = null,
    val domain: String? = null,
    val total: Int = 0,
    val page: Int = 1,
    val genres: List<PlatformGenreDto> = emptyList(),
    val items: List<VodCardDto> = emptyList(),
)
