/*
 * Holds one lookup's outcome: resolved IPs, provider, elapsed time, fallback use and any error.
 */
package com.eltarex.stream.data.network

import com.eltarex.stream.data.preferences.DnsChoice

data class DnsTestResult(
    val hostname: String,
    val ips: List<String>,
    val provider: DnsChoice,
    val elapsedMs: Long,
    val usedFallback: Boolean,
    val errorMessage: String?,
)
