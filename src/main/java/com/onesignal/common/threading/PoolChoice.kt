package com.onesignal.common.threading

/** The chosen dispatcher pools together with a diagnostic detail. */
internal class PoolChoice(
    val pools: DispatcherPools,
    val detail: String,
    val warn: Boolean,
    val failure: Throwable? = null,
) {
    /**
     * Any other pools implementation counts as bootstrap.
     */
    val mode: String get() = if (pools is LazyDispatcherPools) "lazy" else "bootstrap"
    val summary: String get() = "$detail; pools=$mode"
}
