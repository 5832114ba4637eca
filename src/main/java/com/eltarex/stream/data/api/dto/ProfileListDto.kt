/*
 * Serializable holder of profiles and max; absent fields decode to an empty list and 6.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfileListDto(
    val profiles: List<ProfileDto> = emptyList(),
    val max: Int = 6,
)
