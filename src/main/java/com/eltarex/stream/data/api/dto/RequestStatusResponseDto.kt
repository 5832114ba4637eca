/*
 * Wraps one request status under data, defaulting to status "none" without vod_id.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class RequestStatusResponseDto(
    val data: RequestStatusDto = RequestStatusDto()
)
