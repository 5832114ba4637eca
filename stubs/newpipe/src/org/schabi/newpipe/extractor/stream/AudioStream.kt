// Stand-in for NewPipeExtractor (package org.schabi.newpipe.extractor), which no registry
// serves. Written from the app's call sites, not from the library's source: only what the app
// uses. It holds what it is given and contacts nothing.
package org.schabi.newpipe.extractor.stream

import org.schabi.newpipe.extractor.MediaFormat

/** An audio stream: its [averageBitrate] in kbit/s and [format] (null when unknown). */
class AudioStream(
    val averageBitrate: Int,
    val format: MediaFormat?,
)
