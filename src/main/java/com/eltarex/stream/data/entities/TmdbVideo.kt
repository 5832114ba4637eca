/*
 * Plain immutable record of one video's name, YouTube id, type, language and thumbnail.
 */
package com.eltarex.stream.data.entities

data class TmdbVideo(
    val name: String,
    val youtubeId: String,
    val type: String,
    val language: String,
    val thumbnail: String,
)
