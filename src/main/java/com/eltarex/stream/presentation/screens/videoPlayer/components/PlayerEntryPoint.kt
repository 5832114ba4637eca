/*
 * Exposes the monitoring reporter and the OkHttpClient bound under the PlayerClient qualifier from
 * Hilt's singleton component, so they can be fetched through EntryPoints rather than injected.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.monitoring.MonitoringReporter
import com.eltarex.stream.data.network.PlayerClient
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PlayerEntryPoint {
    fun monitoringReporter(): MonitoringReporter

    @PlayerClient
    fun playerOkHttp(): OkHttpClient
}
