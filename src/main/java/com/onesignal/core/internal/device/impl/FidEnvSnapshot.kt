/*
 * Holds flags and optional versions describing the Firebase installation setup, and renders them
 * as one header value of key=value pairs joined by ";".
 */
package com.onesignal.core.internal.device.impl

import java.io.IOException

/** Compact FID environment snapshot rendered as a `;`-separated header value. */
internal data class FidEnvSnapshot(
    val googleServices: Boolean,
    val agpVersion: String?,
    val fidFlag: Boolean,
    val fidRegisterApi: Boolean,
    val defaultFirebaseApp: Boolean,
    val firebaseInitProvider: Boolean,
    val minSdk: Int?,
    val targetSdk: Int?,
    val senderMatch: Boolean?
) {
    /**
     * Keys always come out in this fixed order, and a null SDK level becomes "-". For example,
     * minSdk 21 with a null targetSdk renders as "min=21;tgt=-".
     */
    @Throws(IOException::class)
    fun toHeaderValue(): String =
        listOf(
            "gs=${googleServices.toBit()}",
            "agp=${agpVersion.sanitized()}",
            "flag=${fidFlag.toBit()}",
            "reg=${fidRegisterApi.toBit()}",
            "def=${defaultFirebaseApp.toBit()}",
            "prov=${firebaseInitProvider.toBit()}",
            "min=${minSdk?.toString() ?: "-"}",
            "tgt=${targetSdk?.toString() ?: "-"}",
            "snd=${senderMatch.toBitOrDash()}"
        ).joinToString(";")
}
