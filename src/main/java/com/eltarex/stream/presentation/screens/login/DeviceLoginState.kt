/*
 * Lists the states of device login: loading, waiting with a code and QR bitmap, authorized, failed
 * with a message, or needing a subscription.
 */
package com.eltarex.stream.presentation.screens.login

import android.graphics.Bitmap

/**
 * Being sealed, it has only these five cases, so a when over it can be exhaustive.
 */
sealed class DeviceLoginState {
    data object Loading : com.eltarex.stream.presentation.screens.login.DeviceLoginState()

    data class WaitingForAuth(
        val code: kotlin.String,
        val qrBitmap: Bitmap,
    ) : com.eltarex.stream.presentation.screens.login.DeviceLoginState()

    data object Authorized : com.eltarex.stream.presentation.screens.login.DeviceLoginState()

    data class Error(
        val msg: kotlin.String,
    ) : com.eltarex.stream.presentation.screens.login.DeviceLoginState()

    /**
     * Unlike Error, the message here may be null.
     */
    data class SubscriptionRequired(
        val msg: kotlin.String?,
    ) : com.eltarex.stream.presentation.screens.login.DeviceLoginState()

}
