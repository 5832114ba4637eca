/*
 * Serializable payload carrying only the query string, which has no default.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NaturalSearchRequest(val query: String)
