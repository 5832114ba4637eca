package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

// ── Serie: resumen de temporada ──────────────────────────

@Serializable
data class TmdbSeasonDto(
    val number: Int = 0,
    val name: String = "",
    val episodes: Int = 0,
)
