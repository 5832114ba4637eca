/*
 * Decoded with kotlinx.serialization: count is required, while absent logo, logo_svg or domain
 * become null and missing count_movie or count_tv become zero.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlatformDto(
    val slug: String,
    val name: String,
    val color: String,
    val logo: String? = null,
    @SerialName("logo_svg") val logoSvg: String? = null,
    val domain: String? = null,
    val count: Int,
    @SerialName("count_movie") val countMovie: Int = 0,
    @SerialName("count_tv") val countTv: Int = 0,
)
