package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Corpo della richiesta di registrazione del dispositivo. Solo `device_id` è obbligatorio. */
@Serializable
data class DeviceRegisterRequest(
    @SerialName("device_id")    val deviceId: String,
    val name:                   String? = null,
    val platform:               String = "android-tv",
    @SerialName("app_version")  val appVersion: String? = null,
    val manufacturer:           String? = null,
    val model:                  String? = null,
    @SerialName("android_release") val androidRelease: String? = null,
)
