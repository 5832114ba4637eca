/*
 * Serializable deleted count, defaulting to zero when the field is missing.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ViewHistoryDeleteDto(
    val deleted: Int = 0
)
