/*
 * Converts cast response items into MovieCast entities.
 */
@file:JvmName("MovieCastKt")

package com.eltarex.stream.data.entities

import com.eltarex.stream.data.models.MovieCastResponseItem

fun MovieCastResponseItem.toMovieCast(): MovieCast {
    // Arguments are passed by position, and characterName and realName are both String, so
    // swapping them would still compile.
    return MovieCast(id, characterName, realName, avatarUrl)
}
