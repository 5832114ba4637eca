/*
 * Serializable reaction payload whose only field is an unconstrained type string.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReactionRequest(val type: String)
