package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Branding response. Both fields are optional.
 */
@Serializable
data class AppBrandResponse(
    val splash: String? = null,
    val logo: String? = null,
)
