package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO para canjear un código de acceso.
 */
@Serializable
data class AccessCodeRedeemRequest(
    val code: String,
    /** Nombre opcional del profile. */
    @SerialName("profile_name")
    val profileName: String? = null,
)
