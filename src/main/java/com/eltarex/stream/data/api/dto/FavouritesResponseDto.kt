/*
 * Wraps VodCardDto entries under data; a missing field decodes as an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavouritesResponseDto(val data: List<VodCardDto> = emptyList())
