package com.eltarex.stream.data.favourites

import kotlinx.serialization.Serializable

/** One locally saved favourite; [savedAt] is when it was added (epoch ms). */
@Serializable
data class FavouriteEntry(
    val id: String,
    val name: String,
    val posterUri: String,
    val backdropUri: String,
    val description: String,
    val isSeries: Boolean = false,
    val savedAt: Long = System.currentTimeMillis(),
)
