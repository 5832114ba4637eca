package com.eltarex.stream.data.update

import java.io.File

/** Progress of the update download; [file] is set once [done], [error] when it failed. */
data class DownloadProgress(
    val downloadedBytes: Long,
    val totalBytes: Long,
    val done: Boolean = false,
    val file: File? = null,
    val error: String? = null,
) {
    /** 0..100; 0 while the size is unknown. */
    val percent: Int
        get() = if (totalBytes > 0) (downloadedBytes * 100 / totalBytes).toInt().coerceIn(0, 100) else 0
}
