/*
 * Serializable user record whose id is required, while a missing name or label decodes as null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class IptvCodeUserDto(
    val id: Int,
    val name: String? = null,
    val label: String? = null
)
