/*
 * Local stand-in for the Eltarex Stream app's servers (its own backend, the Xtream IPTV panel and
 * the media hosts), for tests and local runs. Own code, written from the app's API calls and DTOs.
 *
 * This file: the server itself (JDK HttpServer on 127.0.0.1), routing, the auth rules, media and
 * image serving with Range support, test hooks and main.
 *
 *   val stub = BackendStub.start(0)          // 0 = any free port
 *   stub.baseUrl                             // "http://127.0.0.1:<port>/" (Retrofit base URL)
 *   stub.approveDeviceCode(code, "demo")     // test hook; also POST /__stub/device/{code}/approve
 *   stub.stop()
 *
 * From the command line: main(arrayOf("8089")) or -Deltarex.stub.port=8089.
 * Data: catalogue.json and media/ beside this src/ folder (found from the working directory, or
 * set -Deltarex.stub.dir=/path/to/stubs/backend).
 */
package com.eltarex.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

enum class Auth { NONE, USER, FULL, ADMIN }

class Route(val method: String, val pattern: List<String>, val auth: Auth, val handler: (Call) -> Any)

class BackendStub private constructor(val dir: Path, port: Int) {
    val catalogue: Catalogue = Catalogue.load(dir.resolve("catalogue.json"))
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64)
    private val executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
    private val routes = mutableListOf<Route>()
    private val mediaCache = ConcurrentHashMap<String, ByteArray>()
    internal val lock = Any()

    /** All state; replaced by [reset]. Read and changed only under [lock]. */
    var state = StubState(catalogue)
        private set

    /** Clock used for progress, codes, EPG and events; tests may replace it. */
    @Volatile var clock: () -> Long = System::currentTimeMillis
    /** Anchor for sport event times, so a run sees stable kick-offs. */
    val startedAt: Long = System.currentTimeMillis()
    /** Polls before a title request, subtitle job or repair reaches its final state. */
    @Volatile var requestPolls = 2
    @Volatile var subtitlePolls = 2
    @Volatile var repairPolls = 3
    /** Lifetime of device-login codes, in seconds. */
    @Volatile var deviceCodeTtlSeconds = 300

    /** "METHOD /path?query" of every request received, oldest first. */
    val requestLog: MutableList<String> = CopyOnWriteArrayList()
    /** Bodies POSTed to the monitoring URLs (sessione / riproduzione), each with a "kind" key added. */
    val monitoringEvents: MutableList<JsonObject> = CopyOnWriteArrayList()

    val port: Int get() = server.address.port
    /** Origin without the trailing slash, e.g. "http://127.0.0.1:8089". */
    val origin: String get() = "http://127.0.0.1:$port"
    /** Retrofit base URL, with the trailing slash. */
    val baseUrl: String get() = "$origin/"

    init {
        registerAccountRoutes()
        registerVodRoutes()
        registerLiveRoutes()
        registerMediaRoutes()
        registerHookRoutes()
        server.createContext("/") { ex -> handle(ex) }
        server.executor = executor
        server.start()
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** Back to the catalogue's starting state (accounts, lists, codes); logs are cleared too. */
    fun reset() = synchronized(lock) {
        state = StubState(catalogue)
        requestLog.clear()
        monitoringEvents.clear()
    }

    // ------------------------------------------------------------------ test hooks

    /** Approves a pending device-login code for [username]; false if unknown or expired. */
    fun approveDeviceCode(code: String, username: String = "demo"): Boolean = synchronized(lock) {
        val dc = state.deviceCodes[code.uppercase()] ?: return false
        val acc = state.account(username) ?: return false
        if (dc.expiresAt < clock()) return false
        dc.approvedBy = acc
        true
    }

    /** Makes a device-login code expire now. */
    fun expireDeviceCode(code: String): Boolean = synchronized(lock) {
        val dc = state.deviceCodes[code.uppercase()] ?: return false
        dc.expiresAt = clock() - 1
        true
    }

    /** Codes created by the app and not yet approved or expired. */
    fun pendingDeviceCodes(): List<String> = synchronized(lock) {
        state.deviceCodes.values.filter { it.approvedBy == null && it.expiresAt >= clock() }.map { it.code }
    }

    /** Logs [username] in directly (no HTTP) and returns a bearer token for it. */
    fun tokenFor(username: String = "demo"): String = synchronized(lock) {
        state.login(state.account(username) ?: error("no account $username")).token
    }

    // ------------------------------------------------------------------ routing

    internal fun route(method: String, pattern: String, auth: Auth = Auth.FULL, handler: (Call) -> Any) {
        routes += Route(method, pattern.trim('/').split('/'), auth, handler)
    }

    private fun match(r: Route, segs: List<String>, c: Call?): Boolean {
        val wildcard = r.pattern.last() == "**"
        if (if (wildcard) segs.size < r.pattern.size else r.pattern.size != segs.size) return false
        for (i in (if (wildcard) r.pattern.indices.toList().dropLast(1) else segs.indices.toList())) {
            val p = r.pattern[i]
            if (p.startsWith("{") && p.endsWith("}")) c?.params?.put(p.substring(1, p.length - 1), segs[i])
            else if (p != segs[i]) return false
        }
        return true
    }

    private fun handle(ex: HttpExchange) {
        try {
            val uri = ex.requestURI
            val segs = uri.rawPath.split('/').filter { it.isNotEmpty() }.map(::decodePath)
            val method = ex.requestMethod.uppercase().let { if (it == "HEAD") "GET" else it }
            val call = Call(method, segs, parseQuery(uri.rawQuery), ex.requestHeaders, ex.requestBody.readAllBytes())
            requestLog += "${ex.requestMethod} ${uri.rawPath}${uri.rawQuery?.let { "?$it" } ?: ""}"
            send(ex, dispatch(call))
        } catch (t: Throwable) {
            runCatching { send(ex, HttpError(500, "internal", t.toString()).toResp()) }
        } finally {
            ex.close()
        }
    }

    private fun dispatch(c: Call): Resp {
        val candidates = routes.filter { match(it, c.segments, null) }
        if (candidates.isEmpty()) return HttpError(404, "not_found", "Percorso sconosciuto: /${c.segments.joinToString("/")}").toResp()
        val r = candidates.firstOrNull { it.method == c.method }
            ?: return HttpError(405, "method_not_allowed", "Metodo ${c.method} non ammesso").toResp()
        match(r, c.segments, c)
        val path = c.segments.joinToString("/")
        var slow = false
        val resp = try {
            synchronized(lock) {
                slow = path in state.slowLinks
                if (path in state.deadLinks) throw HttpError(503, "link_down", "Sorgente non raggiungibile")
                authorize(c, r.auth)
                toResp(r.handler(c))
            }
        } catch (e: HttpError) {
            e.toResp()
        }
        return if (slow) trickle(path, resp) else resp
    }

    /** [resp]'s body a byte every half second while [path] stays slow, the rest at once after. */
    private fun trickle(path: String, resp: Resp): Resp {
        if (resp.stream != null) return resp
        return Resp(resp.status, ByteArray(0), resp.type, resp.headers, length = resp.length, stream = { out ->
            var i = 0
            while (i < resp.body.size && synchronized(lock) { path in state.slowLinks }) {
                out.write(resp.body, i++, 1)
                out.flush()
                Thread.sleep(500)
            }
            out.write(resp.body, i, resp.body.size - i)
        })
    }

    private fun toResp(v: Any): Resp = when (v) {
        is Resp -> v
        is JsonElement -> Resp.json(v)
        is Unit -> Resp.json(obj("ok" to true))
        else -> Resp.json(jv(v))
    }

    private fun authorize(c: Call, auth: Auth) {
        val token = c.header("Authorization")?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()
        c.session = token?.let { state.sessions[it] }
        if (auth == Auth.NONE) return
        val s = c.session ?: fail(401, "unauthorized", if (token == null) "Token mancante" else "Token non valido o scaduto")
        if (auth != Auth.USER && s.scope != "full") fail(403, "scope_live_only", "Questo accesso vale solo per la TV in diretta")
        if (auth == Auth.ADMIN && !s.account.admin) fail(403, "forbidden", "Solo per amministratori")
    }

    private fun send(ex: HttpExchange, r: Resp) {
        val h = ex.responseHeaders
        h.set("Content-Type", r.type)
        r.headers.forEach { (k, v) -> h.set(k, v) }
        if (ex.requestMethod.equals("HEAD", true) || r.status == 204 || r.status == 304) {
            if (r.status != 204 && r.status != 304) h.set("Content-Length", r.length.toString())
            ex.sendResponseHeaders(r.status, -1)
            return
        }
        ex.sendResponseHeaders(r.status, if (r.length > 0) r.length else if (r.stream != null) 0 else -1)
        ex.responseBody.use { out ->
            val w = r.stream
            if (w != null) runCatching { w(out) } else if (r.body.isNotEmpty()) out.write(r.body)
        }
    }

    // ------------------------------------------------------------------ shared helpers

    /** Absolute URL on this server for a catalogue path ("/tmdb/..."); absolute URLs pass through. */
    fun abs(path: String?): String? = path?.let { if (it.startsWith("http")) it else origin + (if (it.startsWith("/")) it else "/$it") }

    fun now(): Long = clock()

    internal fun mediaBytes(name: String): ByteArray = mediaCache.getOrPut(name) {
        val f = dir.resolve("media").resolve(name)
        if (!Files.isRegularFile(f)) notFound("File $name")
        Files.readAllBytes(f)
    }

    /** Serves [bytes] honouring a single "Range: bytes=a-b" (206 / 416). */
    internal fun ranged(c: Call, bytes: ByteArray, type: String): Resp {
        val base = mapOf("Accept-Ranges" to "bytes", "Cache-Control" to "public, max-age=3600")
        val range = c.header("Range")?.trim()
        if (range == null || !range.startsWith("bytes=")) return Resp(200, bytes, type, base)
        val spec = range.removePrefix("bytes=").substringBefore(',').trim()
        val total = bytes.size.toLong()
        val (s, e) = if (spec.startsWith("-")) {
            (total - (spec.drop(1).toLongOrNull() ?: 0)).coerceAtLeast(0) to total - 1
        } else {
            (spec.substringBefore('-').toLongOrNull() ?: 0) to minOf(spec.substringAfter('-').toLongOrNull() ?: (total - 1), total - 1)
        }
        if (s >= total || s > e) return Resp(416, ByteArray(0), type, base + ("Content-Range" to "bytes */$total"))
        return Resp(206, bytes.copyOfRange(s.toInt(), e.toInt() + 1), type, base + ("Content-Range" to "bytes $s-$e/$total"))
    }

    /** The profile the request acts for: X-Profile-Id when it names one of the account's profiles, else 0. */
    internal fun profileOf(c: Call): Profile? {
        val id = c.header("X-Profile-Id")?.toLongOrNull() ?: return null
        return c.session?.account?.profiles?.firstOrNull { it.id == id }
    }

    internal fun pdata(c: Call): ProfileData = state.data(c.account, profileOf(c)?.id ?: 0L)

    /** Adult titles need X-Allow-Adult: 1 from a non-kids profile. */
    internal fun allowAdult(c: Call): Boolean = c.header("X-Allow-Adult") == "1" && profileOf(c)?.kids != true

    companion object {
        /** Starts the stand-in on 127.0.0.1:[port] (0 = a free port) with data from [dir]. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dir: Path? = null): BackendStub = BackendStub(dir ?: defaultDir(), port)

        /** stubs/backend, from -Deltarex.stub.dir, ELTAREX_STUB_DIR, or searched upwards from the working directory. */
        fun defaultDir(): Path {
            (System.getProperty("eltarex.stub.dir") ?: System.getenv("ELTAREX_STUB_DIR"))?.let { return Paths.get(it) }
            val starts = listOfNotNull(
                Paths.get("").toAbsolutePath(),
                runCatching { Paths.get(BackendStub::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull(),
            )
            for (start in starts) {
                var d: Path? = start
                while (d != null) {
                    if (Files.isRegularFile(d.resolve("stubs/backend/catalogue.json"))) return d.resolve("stubs/backend")
                    if (d.fileName?.toString() == "backend" && Files.isRegularFile(d.resolve("catalogue.json"))) return d
                    d = d.parent
                }
            }
            error("stubs/backend/catalogue.json not found: run from the project or set -Deltarex.stub.dir")
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("eltarex.stub.port")?.toIntOrNull() ?: 8089
            val stub = start(port)
            println("Eltarex backend stand-in listening on ${stub.baseUrl} (data: ${stub.dir})")
            Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
            Thread.currentThread().join()
        }
    }
}
