package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing layout decodes as "poster", but an explicit JSON null stays null, so readers must
 * handle null.
 */
@Serializable
data class HomeSectionDto(
    // Todos los campos tienen default: son opcionales en el wire y
    // una sección parcial no hace fallar el decode entero.
    val id: String = "",
    val type: String = "row",
    val variant: String? = null,
    val title: String? = null,
    val layout: String? = "poster",
    @SerialName("source_kind")
    val sourceKind: String? = null,
    val items: List<VodCardDto>? = null,
    val banner: HomeBannerDto? = null,
)
