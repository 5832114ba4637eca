/*
 * One speed measurement: requested size, duration, bytes received and rates.
 */
package com.eltarex.stream.data.network

data class SpeedTestResult(
    val sizeMb: Int,
    val elapsedMs: Long,
    val bytesDownloaded: Long,
    val mbps: Double,
    val mbytesPerSec: Double,
)
