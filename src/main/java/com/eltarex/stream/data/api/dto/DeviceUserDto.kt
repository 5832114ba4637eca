/*
 * Serializable holder for an optional name and group, each defaulting to null when absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceUserDto(
    val name: String? = null,
    val group: String? = null,
)
