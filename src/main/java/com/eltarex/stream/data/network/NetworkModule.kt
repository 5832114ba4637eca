package com.eltarex.stream.data.network

import android.content.Context
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.XtreamDirectApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** The backend client (auth, host fallback, retry, HTTP cache). */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class BackendClient

/** The player's client for media (identity headers on the monitored media hosts). */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class PlayerClient

/** The client that downloads app updates. */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class DownloadClient

/** The client for the Xtream IPTV panels. */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class XtreamClient

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides @Singleton
    fun provideJson(): Json = Json {
        // Backend and Xtream answers carry keys the DTOs don't declare.
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
    }

    @Provides @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    @Provides @Singleton @BackendClient
    fun provideBackendCallFactory(
        @ApplicationContext context: Context,
        authInterceptor: AuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        customDns: CustomDns,
    ): RebuildableCallFactory = RebuildableCallFactory(context, authInterceptor, loggingInterceptor, customDns)

    /** The base URL is [BackendConfig.baseUrl]. */
    @Provides @Singleton
    fun provideRetrofit(@BackendClient callFactory: RebuildableCallFactory, json: Json): Retrofit =
        Retrofit.Builder()
            .baseUrl(BackendConfig.baseUrl)
            .callFactory(callFactory)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    @Provides @Singleton
    fun provideEltarexApi(retrofit: Retrofit): EltarexApi = retrofit.create(EltarexApi::class.java)

    @Provides @Singleton @BackendClient
    fun provideBackendOkHttpClient(@BackendClient factory: RebuildableCallFactory): OkHttpClient =
        factory.currentClient

    @Provides @Singleton @PlayerClient
    fun providePlayerOkHttpClient(
        customDns: CustomDns,
        playerIdentityInterceptor: PlayerIdentityInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .dns(customDns)
        .addInterceptor(playerIdentityInterceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    @Provides @Singleton @DownloadClient
    fun provideDownloadOkHttpClient(customDns: CustomDns): OkHttpClient = OkHttpClient.Builder()
        .dns(customDns)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    @Provides @Singleton @XtreamClient
    fun provideXtreamOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, customDns: CustomDns): OkHttpClient =
        OkHttpClient.Builder()
            .dns(customDns)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    /** Calls carry the panel's full URL (`@Url`), so the base URL is only a placeholder. */
    @Provides @Singleton
    fun provideXtreamDirectApi(@XtreamClient client: OkHttpClient, json: Json): XtreamDirectApi =
        Retrofit.Builder()
            .baseUrl(BackendConfig.baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(XtreamDirectApi::class.java)
}

/**
 * Svuota il connection pool del client backend corrente e, se non c'e'
 * uno stream attivo, anche quello del client player e lo stato del DNS
 * custom.
 *
 * [PlaybackActivityBus.isStreaming] e' verificato *prima* di toccare
 * playerOkHttp e customDns: la recovery non chiude lo stream attivo.
 *
 * Best-effort: ogni passo e' avvolto in runCatching.
 */
fun NetworkRecoveryEntryPoint.hardResetNetwork() {
    // The backend pool is evicted every time, even while a stream is active.
    runCatching { backendCallFactory().currentClient.connectionPool.evictAll() }

    // During a stream the player client and DNS state are left untouched.
    if (PlaybackActivityBus.isStreaming) return

    runCatching { playerOkHttp().connectionPool.evictAll() }
    runCatching { customDns().evictStaleState() }
}
