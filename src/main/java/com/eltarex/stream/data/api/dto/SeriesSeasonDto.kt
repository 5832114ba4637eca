package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One release of a season in a series group: id is the VOD id of that season. audio_lang is a code
 * such as "ITA" or "SUB_ITA"; audio_lang_label is its display text and may be empty.
 */
@Serializable
data class SeriesSeasonDto(
    val id: Long,
    @SerialName("season_number") val seasonNumber: Int = 1,
    @SerialName("episodes_count") val episodesCount: Int = 0,
    @SerialName("audio_lang") val audioLang: String? = null,
    @SerialName("audio_lang_label") val audioLangLabel: String = "",
)
