/*
 * Serializable record of four required strings; decoding fails when any key is missing.
 */
package com.eltarex.stream.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MovieCastResponseItem(
    val id: String,
    val characterName: String,
    val realName: String,
    val avatarUrl: String,
)
