/*
 * Holds serializable details of a current program; each field takes its default when absent from
 * input.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveCurrentProgramDto(
    val title: String = "",
    val description: String = "",
    val start: Long = 0L,
    val end: Long = 0L,
    @SerialName("is_upcoming")
    val isUpcoming: Boolean = false
)
