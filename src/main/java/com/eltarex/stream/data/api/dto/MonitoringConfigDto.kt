/*
 * Serializable monitoring settings; every field has a default, so keys missing from the JSON
 * decode as false or empty strings.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MonitoringConfigDto(
    val ok: Boolean = false,
    val enabled: Boolean = false,
    val token: String = "",
    @SerialName("sessione_url") val sessioneUrl: String = "",
    @SerialName("riproduzione_url") val riproduzioneUrl: String = ""
)
