package com.eltarex.stream.data.api

/**
 * Xtream Codes user_info objesi.
 */
@kotlinx.serialization.Serializable
data class XtreamUserInfo(
    val username: String? = null,
    val auth: Int = 0,
    val status: String? = null,
    @kotlinx.serialization.SerialName("is_trial") val isTrial: String? = null,
    @kotlinx.serialization.SerialName("exp_date") val expDate: String? = null,
    @kotlinx.serialization.SerialName("max_connections") val maxConnections: String? = null,
    @kotlinx.serialization.SerialName("active_cons") val activeCons: String? = null,
)
