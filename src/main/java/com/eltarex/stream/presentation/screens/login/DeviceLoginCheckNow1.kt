/*
 * Turns a stored receiver into a no-argument callback that runs checkNow on it.
 */
package com.eltarex.stream.presentation.screens.login

internal class DeviceLoginCheckNow1(receiver: Any) : () -> kotlin.Unit {
    val receiver: kotlin.Any

    init {
        this.receiver = receiver
    }

    /**
     * Throws ClassCastException unless the receiver is a DeviceLoginViewModel.
     */
    override fun invoke() {
        (receiver as com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel).checkNow()
    }
}
