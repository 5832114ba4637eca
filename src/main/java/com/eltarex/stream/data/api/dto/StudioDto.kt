/*
 * Holds studio details decoded from JSON by kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key has a default, so an empty JSON object still decodes; logo_svg maps to logoSvg.
 */
@Serializable
data class StudioDto(
    val slug: String? = null,
    val name: String = "",
    val logo: String? = null,
    @SerialName("logo_svg") val logoSvg: String? = null,
    val domain: String? = null,
)
