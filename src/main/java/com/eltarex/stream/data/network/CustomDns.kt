/*
 * Resolves hostnames for OkHttp by trying a short chain of resolvers picked from a stored
 * preference: a chosen DNS-over-HTTPS provider, Cloudflare DoH and system DNS. Each lookup reads
 * the cached choice, checks a result cache keyed by host and choice, then tries each resolver in
 * turn on a worker thread with a timeout. DoH outcomes drive a circuit breaker that, while open,
 * cuts the chain down to system DNS alone. The DoH resolvers are built lazily and can be rebuilt
 * by evictStaleState. forceSystemDnsFor opens the breaker on request, and testResolution runs a
 * one-off check that skips the caches, the breaker and the timeouts.
 */
package com.eltarex.stream.data.network

import android.util.Log

import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Executors

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.runBlocking

import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

@Singleton
class CustomDns @Inject constructor(
    private val dnsPreferenceStore: DnsPreferenceStore
) : Dns {

    /**
     * All four resolvers share bootstrapClient, so evicting its pool or stopping its dispatcher
     * affects every provider at once.
     */
    class DohStack(
        val bootstrapClient: OkHttpClient,
        val cloudflare: Dns, val google: Dns, val quad9: Dns, val adguard: Dns
    )
    /**
     * Written only under dohStackLock; volatile so the unlocked first read in currentDohStack sees
     * a fully built stack.
     */
    @Volatile private var dohStack: DohStack? = null
    /**
     * Zero makes the next resolveChoice re-read the store; evictStaleState and testResolution
     * reset it for that reason.
     */
    @Volatile private var lastReadMs: Long = 0L
    @Volatile private var cachedChoice: DnsChoice = DnsChoice.SYSTEM
    private val cacheTtlMs = 10_000L

    /**
     * Double-checked locking: concurrent first lookups build the stack once, and later calls skip
     * the lock.
     */
    private fun currentDohStack(): DohStack = dohStack ?: synchronized(dohStackLock) {
        dohStack ?: buildDohStack().also { dohStack = it }
    }

    private fun buildDohStack(): DohStack {
        val bootstrapClient = OkHttpClient.Builder()
            .connectTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
            .callTimeout(8, java.util.concurrent.TimeUnit.SECONDS)
            .build()
        // With the backend setting, every provider is asked at <backend>/dns-query, on the setting's host.
        val backendHost = BackendConfig.hostOverride
        // With no host override, each provider keeps its own URL and bootstrap IPs. With an
        // override, all four point at the same backend endpoint, so the chosen provider changes
        // only the cache key.
        fun doh(url: String, vararg ips: String) = if (backendHost == null) buildDoh(bootstrapClient, url, *ips)
            else buildDoh(bootstrapClient, BackendConfig.baseUrl + "dns-query", backendHost)
        return DohStack(
            bootstrapClient,
            cloudflare = doh("https://cloudflare-dns.com/dns-query", "1.1.1.1", "1.0.0.1"),
            google     = doh("https://dns.google/dns-query",         "8.8.8.8", "8.8.4.4"),
            quad9      = doh("https://dns.quad9.net/dns-query",      "9.9.9.9", "149.112.112.112"),
            adguard    = doh("https://dns.adguard-dns.com/dns-query","94.140.14.14", "94.140.15.15")
        )
    }

    /**
     * Bootstrap entries are IP literals, so getByName turns them into addresses without a DNS
     * query; queries go out as POST and include IPv6 results.
     */
    private fun buildDoh(client: OkHttpClient, url: String, vararg ips: String): Dns =
        DnsOverHttps.Builder()
            .client(client)
            .url(url.toHttpUrl())
            .bootstrapDnsHosts(ips.map { InetAddress.getByName(it) })
            .includeIPv6(true)
            .post(true)
            .build()

    /**
     * Null for SYSTEM tells buildChain and testResolution that no DoH provider was chosen.
     */
    private fun dohFor(choice: DnsChoice, stack: DohStack): Dns? = when (choice) {
        DnsChoice.SYSTEM     -> null
        DnsChoice.CLOUDFLARE -> stack.cloudflare
        DnsChoice.GOOGLE     -> stack.google
        DnsChoice.QUAD9      -> stack.quad9
        DnsChoice.ADGUARD    -> stack.adguard
    }

    // Re-reads the stored preference at most once per cacheTtlMs; falls back to SYSTEM on error.
    private fun resolveChoice(): DnsChoice {
        val now = System.currentTimeMillis()
        // Example: after a read at t=50000, calls up to t=60000 reuse cachedChoice. runBlocking
        // holds the calling thread while the store is read.
        if (now - lastReadMs > cacheTtlMs) {
            cachedChoice = runCatching {
                runBlocking { dnsPreferenceStore.getDnsChoice() }
            }.getOrDefault(DnsChoice.SYSTEM)
            lastReadMs = now
        }
        return cachedChoice
    }

    data class DnsCacheEntry(val ips: List<InetAddress>, val expiresAtMs: Long)
    /**
     * Keys look like "host@GOOGLE", so changing provider never serves answers cached under the old
     * one.
     */
    private val resolvedCache = java.util.concurrent.ConcurrentHashMap<String, DnsCacheEntry>()

    /**
     * Five minutes. Expired entries are not removed and are served when every resolver fails.
     */
    private val dnsResultTtlMs = 300_000L

    /**
     * Daemon threads, so lookups still stuck after their timeout do not keep the process alive.
     */
    private val lookupExecutor = Executors.newCachedThreadPool { r ->
        Thread(r, "mugi-dns").apply { isDaemon = true }
    }

    private val systemDnsTimeoutMs = 4_000L
    private val dohHardTimeoutMs = 6_000L

    // Runs the lookup on a worker thread so a hanging resolver cannot block the caller past the timeout.
    private fun boundedLookup(resolver: Dns, hostname: String): List<InetAddress> {
        // 4 s for system DNS, 6 s for DoH. The DoH bound is shorter than the bootstrap client's 8
        // s call timeout, so this bound fires first.
        val timeout = if (resolver === Dns.SYSTEM) systemDnsTimeoutMs else dohHardTimeoutMs
        val task = lookupExecutor.submit(java.util.concurrent.Callable {
            resolver.lookup(hostname)
        })
        return try {
            task.get(timeout, java.util.concurrent.TimeUnit.MILLISECONDS)
        } catch (e: java.util.concurrent.ExecutionException) {
            task.cancel(true)
            throw e.cause ?: e
        } catch (e: Exception) {
            // Timeouts and interrupts become UnknownHostException, which OkHttp treats as a failed
            // lookup.
            task.cancel(true)
            throw UnknownHostException("DNS timeout: $hostname").apply { initCause(e) }
        }
    }

    /**
     * Cases: breaker open gives [SYSTEM]; GOOGLE gives [google, cloudflare, SYSTEM]; CLOUDFLARE
     * gives [cloudflare, cloudflare, SYSTEM], which distinct cuts to [cloudflare, SYSTEM]; SYSTEM
     * gives [SYSTEM, cloudflare].
     */
    private fun buildChain(choice: DnsChoice, breakerOpen: Boolean, stack: DohStack): List<Dns> {
        val doh = dohFor(choice, stack)
        val chain = when {
            breakerOpen -> listOf(Dns.SYSTEM)
            doh != null -> listOfNotNull(doh, stack.cloudflare, Dns.SYSTEM)
            else        -> listOf(Dns.SYSTEM, stack.cloudflare)
        }
        return chain.distinct()
    }

    /**
     * Reset to zero by any DoH success. Compared against dohFailureThreshold in onDohOutcome.
     */
    private val dohConsecutiveFailures = java.util.concurrent.atomic.AtomicInteger(0)
    private val dohFailureThreshold = 3
    private val dohBreakerCooldownMs = 60_000L
    /**
     * Measured on elapsedRealtime, not wall-clock time; any value not later than now means closed.
     */
    @Volatile private var dohBreakerOpenUntilMs: Long = 0L
    private val dohStackLock = Any()

    override fun lookup(hostname: String): List<InetAddress> {
        val choice = resolveChoice()
        val cacheKey = "$hostname@${choice.name}"

        val now = System.currentTimeMillis()
        val cached = resolvedCache[cacheKey]
        // A fresh hit returns without touching the breaker or the network.
        if (cached != null && now < cached.expiresAtMs) return cached.ips

        val stack = currentDohStack()
        val breakerOpen = android.os.SystemClock.elapsedRealtime() < dohBreakerOpenUntilMs
        var lastError: Throwable? = null

        for (resolver in buildChain(choice, breakerOpen, stack)) {
            // Compared by identity. The Cloudflare fallback used under the SYSTEM choice also
            // counts toward the breaker.
            val isDohAttempt = resolver !== Dns.SYSTEM
            val result = runCatching { boundedLookup(resolver, hostname) }
            // An empty list counts as a miss, but it records no breaker outcome and no lastError.
            if (result.isSuccess && result.getOrThrow().isNotEmpty()) {
                val ips = result.getOrThrow()
                if (isDohAttempt) onDohOutcome(true, hostname, null)
                resolvedCache[cacheKey] = DnsCacheEntry(ips, now + dnsResultTtlMs)
                return ips
            }
            result.exceptionOrNull()?.let {
                if (isDohAttempt) onDohOutcome(false, hostname, it)
                lastError = it
            }
        }

        // Every resolver failed: serve an expired entry if one exists.
        resolvedCache[cacheKey]?.let { return it.ips }
        // All resolvers failed and nothing was cached: the last resolver's error is rethrown, or a
        // plain UnknownHostException if every attempt returned empty.
        throw lastError ?: UnknownHostException(hostname)
    }

    // Circuit breaker: after enough consecutive DoH failures, system DNS goes first for a cooldown.
    private fun onDohOutcome(success: Boolean, hostname: String, error: Throwable?) {
        if (success) {
            val previousFails = dohConsecutiveFailures.getAndSet(0)
            // Logs only when the breaker was open or the count had reached the threshold, so
            // routine successes stay quiet.
            if (dohBreakerOpenUntilMs != 0L || previousFails >= dohFailureThreshold) {
                dohBreakerOpenUntilMs = 0L
                Log.i("CustomDns", "DoH breaker CHIUSO: DoH torna a rispondere (host=$hostname)")
            }
        } else {
            val fails = dohConsecutiveFailures.incrementAndGet()
            // Opens only when not already open, so failures during a cooldown do not extend it.
            // Example: a third failure at T opens it until T+60000, and a fourth at T+1000 changes
            // nothing.
            if (fails >= dohFailureThreshold &&
                android.os.SystemClock.elapsedRealtime() >= dohBreakerOpenUntilMs
            ) {
                dohBreakerOpenUntilMs =
                    android.os.SystemClock.elapsedRealtime() + dohBreakerCooldownMs
                Log.w("CustomDns", "DoH breaker APERTO dopo $fails fallimenti consecutivi " +
                    "→ system DNS primario per ${dohBreakerCooldownMs}ms " +
                    "(ultimo errore su $hostname: ${error?.javaClass?.simpleName})")
            }
        }
    }

    /**
     * Rebuilds under the lock, so lookups starting meanwhile wait for the new stack. Each cleanup
     * step is wrapped in runCatching, so a failure cannot stop the rebuild. resolvedCache is left
     * as is.
     */
    fun evictStaleState() {
        synchronized(dohStackLock) {
            val old = dohStack
            runCatching { old?.bootstrapClient?.connectionPool?.evictAll() }
            runCatching { old?.bootstrapClient?.dispatcher?.executorService?.shutdownNow() }
            dohStack = buildDohStack()
        }
        dohConsecutiveFailures.set(0)
        dohBreakerOpenUntilMs = 0L
        lastReadMs = 0L
        Log.i("Mugi-NetRecovery",
            "CustomDns.evictStaleState: DoH stack RICREATO (bootstrap+resolver) + breaker azzerato")
    }

    fun forceSystemDnsFor(durationMs: Long) {
        // Setting the count to the threshold makes the first later DoH success log that the
        // breaker closed.
        dohConsecutiveFailures.set(dohFailureThreshold)
        dohBreakerOpenUntilMs = android.os.SystemClock.elapsedRealtime() + durationMs
        Log.w("Mugi-NetRecovery",
            "CustomDns.forceSystemDnsFor: breaker FORZATO aperto ${durationMs}ms → system DNS primario (last-resort)")
    }

    /**
     * Forces a fresh preference read, then calls the resolver directly: no timeout bound, no
     * cache, no breaker. The elapsed time covers both attempts, and true marks that system DNS was
     * used as the fallback.
     */
    fun testResolution(hostname: String): DnsTestResult {
        lastReadMs = 0L
        val choice = resolveChoice()
        val stack = currentDohStack()
        val resolver = dohFor(choice, stack) ?: Dns.SYSTEM
        val t0 = System.currentTimeMillis()

        val primaryResult = runCatching {
            resolver.lookup(hostname).map { it.hostAddress ?: "?" }
        }
        primaryResult.getOrNull()?.let { ips ->
            return DnsTestResult(
                hostname, ips, choice,
                System.currentTimeMillis() - t0,
                false, null
            )
        }
        // Kept so the fallback result still reports why the chosen provider failed.
        val primaryError = primaryResult.exceptionOrNull()?.message ?: "errore sconosciuto"
        val fallbackResult = runCatching {
            Dns.SYSTEM.lookup(hostname).map { it.hostAddress ?: "?" }
        }
        return fallbackResult.fold(
            onSuccess = { ips ->
                DnsTestResult(
                    hostname, ips, choice,
                    System.currentTimeMillis() - t0,
                    true,
                    "Provider scelto ha fallito: $primaryError"
                )
            },
            onFailure = { e2 ->
                DnsTestResult(
                    hostname, emptyList(), choice,
                    System.currentTimeMillis() - t0,
                    true,
                    "Anche SYSTEM ha fallito: ${e2.message ?: "errore sconosciuto"}"
                )
            }
        )
    }
}
