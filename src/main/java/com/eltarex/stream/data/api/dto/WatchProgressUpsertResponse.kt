/*
 * Serializable reply to a watch-progress upsert, carrying a status string and an integer percent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class WatchProgressUpsertResponse(
    val status: String,
    val percent: Int,
)
