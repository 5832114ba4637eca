/*
 * Decodes page metadata from JSON, mapping snake_case keys onto camelCase properties.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any absent key takes its default, so missing metadata reads as one empty page of 30.
 */
@Serializable
data class PaginationDto(
    @SerialName("current_page") val currentPage: Int = 1,
    @SerialName("per_page")     val perPage: Int = 30,
    val total: Int = 0,
    @SerialName("last_page")    val lastPage: Int = 1,
)
