// Stand-in for NewPipeExtractor (package org.schabi.newpipe.extractor), which no registry
// serves. Written from the app's call sites, not from the library's source: only what the app
// uses. It holds what it is given and contacts nothing.
package org.schabi.newpipe.extractor.stream

/** A video stream: its [height] in pixels and [bitrate] in bits per second. */
class VideoStream(
    val height: Int,
    val bitrate: Int,
)
