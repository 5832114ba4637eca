/*
 * Hilt entry point that gives code outside injection the singleton backend call factory, player
 * client, custom DNS and API, as hardResetNetwork uses it.
 */
package com.eltarex.stream.data.network

import com.eltarex.stream.data.api.EltarexApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NetworkRecoveryEntryPoint {
    @BackendClient fun backendCallFactory(): RebuildableCallFactory
    @PlayerClient fun playerOkHttp(): OkHttpClient
    fun customDns(): CustomDns
    fun eltarexApi(): EltarexApi
}
