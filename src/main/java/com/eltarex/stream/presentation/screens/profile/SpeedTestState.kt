/*
 * Models a speed test as idle, running, finished with its result, or failed with a message.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.network.SpeedTestResult

sealed class SpeedTestState {
    data object Idle : SpeedTestState()
    data object Testing : SpeedTestState()
    data class Done(val result: SpeedTestResult) : SpeedTestState()
    data class Failed(val message: String) : SpeedTestState()
}
