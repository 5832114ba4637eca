/*
 * Holds one review: required author and content, nullable avatar, rating and createdIso.
 */
package com.eltarex.stream.data.entities

data class TmdbReview(
    val author: String,
    val avatar: String?,
    val rating: Double?,
    val content: String,
    val createdIso: String?
)
