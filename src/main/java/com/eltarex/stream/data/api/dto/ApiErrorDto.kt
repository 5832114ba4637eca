package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so a partial error body still decodes.
 */
@Serializable
data class ApiErrorDto(
    val message: String? = null,
    val error: String? = null,
    val status: String? = null
)
