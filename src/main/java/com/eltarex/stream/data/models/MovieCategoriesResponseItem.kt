/*
 * Serializable record of two required strings; neither has a default value.
 */
package com.eltarex.stream.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MovieCategoriesResponseItem(
    val id: String,
    val name: String,
)
