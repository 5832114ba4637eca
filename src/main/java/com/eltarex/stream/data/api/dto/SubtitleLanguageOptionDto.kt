/*
 * Serializable pair of a language value and its name, read from the JSON key language_name.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubtitleLanguageOptionDto(
    val language: String,
    @SerialName("language_name")
    val languageName: String,
)
