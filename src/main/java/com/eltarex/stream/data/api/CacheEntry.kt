package com.eltarex.stream.data.api

/**
 * Voce di cache interna.
 *
 * - [ts]: timestamp del momento dello store, usato per il controllo del TTL.
 * - [data]: oggetto arbitrario memorizzato in cache.
 */
internal data class CacheEntry(val ts: Long, val data: Any)
