/*
 * The three states of a DNS test: idle, running, or finished with its result.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.network.DnsTestResult

sealed class DnsTestState {
    data object Idle    : DnsTestState()
    data object Testing : DnsTestState()
    data class Done(val result: DnsTestResult) : DnsTestState()
}
