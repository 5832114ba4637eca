/*
 * Team name and logo, both nullable and null when absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DaznTeamDto(
    val name: String? = null,
    val logo: String? = null,
)
