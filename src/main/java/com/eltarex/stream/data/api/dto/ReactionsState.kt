package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * The current profile's reactions to one title. like and dislike exclude each other; hot is
 * independent.
 */
@Serializable
data class ReactionsState(
    val like: Boolean = false,
    val dislike: Boolean = false,
    val hot: Boolean = false,
)
