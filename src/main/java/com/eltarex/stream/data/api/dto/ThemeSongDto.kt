/*
 * Decodes the JSON key theme_url into an optional URL, null when absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ThemeSongDto(
    @SerialName("theme_url")
    val themeUrl: String? = null,
)
