/*
 * Kotlinx-serializable EPG grid program; every field has a default, so absent JSON keys still
 * decode.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class EpgGridProgramDto(
    val title: String = "",
    val start: Long = 0,
    val end: Long = 0,
    val description: String? = null
)
