package com.eltarex.stream.data.monitoring

/**
 * Contexto resuelto para enriquecer pings de métricas de reproducción.
 */
data class PlaybackPingContext(
    val tipo: String,
    val id: Long,
    val appVodItemId: Long? = null,
    val appTmdbId: Long? = null,
    val appTmdbType: String? = null,
)
