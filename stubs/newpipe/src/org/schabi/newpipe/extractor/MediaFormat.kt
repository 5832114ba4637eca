// Stand-in for NewPipeExtractor (package org.schabi.newpipe.extractor), which no registry
// serves. Written from the app's call sites, not from the library's source: only what the app
// uses. It holds what it is given and contacts nothing.
package org.schabi.newpipe.extractor

/** Container/codec formats a stream can come in (the app ranks audio formats by them). */
enum class MediaFormat {
    MPEG_4,
    v3GPP,
    WEBM,
    M4A,
    WEBMA,
    MP3,
    OPUS,
    OGG,
    WEBMA_OPUS,
}
