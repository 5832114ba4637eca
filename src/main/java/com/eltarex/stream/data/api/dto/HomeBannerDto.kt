/*
 * Decodes a home banner's image_url, link and cta from JSON.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null.
 */
@Serializable
data class HomeBannerDto(
    @SerialName("image_url") val imageUrl: String? = null,
    val link: String? = null,
    val cta: String? = null,
)
