package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Hosts configuration: a success flag, the bucketed [HostsBucketsDto] and a `ttl` value.
 */
@Serializable
data class HostsConfigDto(
    val ok: Boolean = false,
    val hosts: HostsBucketsDto? = null,
    val ttl: Long = 0L,
)
