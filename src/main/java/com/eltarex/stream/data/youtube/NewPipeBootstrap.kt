package com.eltarex.stream.data.youtube

import org.schabi.newpipe.extractor.NewPipe

/**
 * Initializes NewPipeExtractor with the OkHttp downloader exactly once (idempotent).
 */
object NewPipeBootstrap {

    @Volatile
    private var initialized = false

    fun ensureInit() {
        if (initialized) return
        synchronized(this) {
            // Rechecked under the lock so two racing threads never both call init.
            if (initialized) return
            NewPipe.init(OkHttpDownloader())
            initialized = true
        }
    }
}
