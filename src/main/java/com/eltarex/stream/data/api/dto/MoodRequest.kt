/*
 * Serializable request body carrying one required mood string, which has no default and so must
 * always be supplied.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MoodRequest(val mood: String)
