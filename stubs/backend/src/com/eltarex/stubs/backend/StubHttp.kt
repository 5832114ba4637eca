/*
 * Local stand-in for the Eltarex Stream app's servers (its own backend, the Xtream IPTV panel and
 * the media hosts), for tests and local runs. This file: small HTTP and JSON helpers shared by the
 * route files (responses, errors, the per-request call context, JSON building and reading).
 */
package com.eltarex.stubs.backend

import com.sun.net.httpserver.Headers
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import java.net.URLDecoder

/** A complete response. Bodies are small; large or streamed bodies use [Resp.stream]. */
class Resp(
    val status: Int,
    val body: ByteArray = ByteArray(0),
    val type: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
    /** When set, the body is produced by this writer instead of [body] (length given). */
    val stream: ((java.io.OutputStream) -> Unit)? = null,
    val length: Long = body.size.toLong(),
) {
    companion object {
        fun json(e: JsonElement, status: Int = 200) = Resp(status, e.toString().toByteArray())
        fun text(s: String, type: String, status: Int = 200) = Resp(status, s.toByteArray(), "$type; charset=utf-8")
    }
}

/** Thrown by a route to answer with an error body the app's ApiErrorDto can read. */
class HttpError(
    val status: Int,
    val error: String,
    override val message: String,
    val extra: Map<String, Any?> = emptyMap(),
) : RuntimeException(message) {
    fun toResp(): Resp = Resp.json(
        JsonObject(linkedMapOf<String, JsonElement>(
            "error" to JsonPrimitive(error), "message" to JsonPrimitive(message), "status" to JsonPrimitive("error"),
        ).apply { extra.forEach { (k, v) -> if (v != null) put(k, jv(v)) } }),
        status,
    )
}

fun fail(status: Int, error: String, message: String, vararg extra: Pair<String, Any?>): Nothing =
    throw HttpError(status, error, message, mapOf(*extra))

fun notFound(what: String = "Risorsa"): Nothing = fail(404, "not_found", "$what non trovato")

/** One request: decoded path segments, path parameters, query, headers and body. */
class Call(
    val method: String,
    val segments: List<String>,
    val query: Map<String, String>,
    val headers: Headers,
    val rawBody: ByteArray,
) {
    val params = HashMap<String, String>()
    var session: Session? = null

    val body: JsonObject by lazy {
        runCatching { Json.parseToJsonElement(rawBody.toString(Charsets.UTF_8)) as JsonObject }.getOrElse { JsonObject(emptyMap()) }
    }

    fun p(name: String): String = params[name] ?: notFound()
    fun pLong(name: String): Long = params[name]?.toLongOrNull() ?: notFound()
    fun q(name: String): String? = query[name]
    fun qInt(name: String): Int? = query[name]?.trim()?.toIntOrNull()
    fun qDouble(name: String): Double? = query[name]?.trim()?.toDoubleOrNull()
    fun header(name: String): String? = headers.getFirst(name)

    val account: Account get() = session?.account ?: fail(401, "unauthorized", "Token mancante o non valido")
}

fun parseQuery(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { part ->
        val k = part.substringBefore('=')
        val v = if ('=' in part) part.substringAfter('=') else ""
        decodeQuery(k) to decodeQuery(v)
    }

/** Query parts: '+' means a space. */
fun decodeQuery(s: String): String = runCatching { URLDecoder.decode(s, Charsets.UTF_8) }.getOrDefault(s)

/** Path segments: '+' stays a plus sign. */
fun decodePath(s: String): String = runCatching { URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8) }.getOrDefault(s)

// ---------------------------------------------------------------- JSON building

/** Converts plain Kotlin values to JSON; null map/object entries are left out, so DTO defaults apply. */
fun jv(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(LinkedHashMap<String, JsonElement>().apply {
        v.forEach { (k, value) -> if (value != null) put(k.toString(), jv(value)) }
    })
    is Iterable<*> -> JsonArray(v.map { jv(it) })
    is Array<*> -> JsonArray(v.map { jv(it) })
    else -> JsonPrimitive(v.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(LinkedHashMap<String, JsonElement>().apply {
    for ((k, v) in pairs) if (v != null) put(k, jv(v))
})

fun dataOf(list: List<Any?>, vararg extra: Pair<String, Any?>): JsonObject = obj("data" to list, *extra)

// ---------------------------------------------------------------- JSON reading

fun JsonElement?.prim(): JsonPrimitive? = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }
fun JsonObject.str(k: String): String? = this[k].prim()?.contentOrNull
fun JsonObject.long(k: String): Long? = str(k)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
fun JsonObject.int(k: String): Int? = long(k)?.toInt()
fun JsonObject.double(k: String): Double? = str(k)?.toDoubleOrNull()
fun JsonObject.bool(k: String): Boolean? = this[k].prim()?.let { it.booleanOrNull ?: (it.contentOrNull == "1") }
fun JsonObject.flag(k: String): Boolean = bool(k) ?: false
fun JsonObject.arr(k: String): List<JsonElement> = (this[k] as? JsonArray) ?: emptyList()
fun JsonObject.objs(k: String): List<JsonObject> = arr(k).filterIsInstance<JsonObject>()
fun JsonObject.strs(k: String): List<String> = arr(k).mapNotNull { it.prim()?.contentOrNull }
fun JsonObject.o(k: String): JsonObject? = this[k] as? JsonObject
fun JsonElement.asStrs(): List<String> = (this as? JsonArray)?.mapNotNull { it.prim()?.contentOrNull } ?: emptyList()
