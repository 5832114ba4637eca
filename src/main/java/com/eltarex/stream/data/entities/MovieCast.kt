/*
 * Immutable value describing one cast member by id, role, actor name and portrait URL.
 */
package com.eltarex.stream.data.entities

data class MovieCast(
    val id: String,
    val characterName: String,
    val realName: String,
    val avatarUrl: String,
)
