package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Respuesta al canjear un código de acceso. Solo `token` es obligatorio.
 */
@Serializable
data class AccessCodeRedeemResponse(
    val token: String,
    val scope: String? = null,
    val mode: String? = null,
    @SerialName("first_access")
    val firstAccess: Boolean = false,
    @SerialName("suggested_name")
    val suggestedName: String? = null,
    /** Datos opcionales del user. */
    val user: AccessCodeUserDto? = null,
)
