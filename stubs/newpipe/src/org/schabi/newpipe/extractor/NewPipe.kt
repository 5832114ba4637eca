// Stand-in for NewPipeExtractor (package org.schabi.newpipe.extractor), which no registry
// serves. Written from the app's call sites, not from the library's source: only what the app
// uses. It holds what it is given and contacts nothing.
package org.schabi.newpipe.extractor

import org.schabi.newpipe.extractor.downloader.Downloader

/** Global set-up: keeps the [Downloader] that extraction would use. */
object NewPipe {
    /** The downloader given to [init]; null before it. */
    @JvmStatic
    var downloader: Downloader? = null
        private set

    /** Keeps [downloader] for later requests; a later call replaces it. */
    @JvmStatic
    fun init(downloader: Downloader) {
        this.downloader = downloader
    }
}
