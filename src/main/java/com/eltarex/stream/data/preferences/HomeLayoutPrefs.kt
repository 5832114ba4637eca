package com.eltarex.stream.data.preferences

import kotlinx.serialization.Serializable

/**
 * Preferenze layout della home:
 *  - [hidden]: id di sezione nascosti dall'utente.
 *  - [order]: id di sezione nell'ordine scelto.
 */
@Serializable
data class HomeLayoutPrefs(
    val hidden: List<String> = emptyList(),
    val order: List<String> = emptyList(),
)
