/*
 * Adapts a per-pair content-type function into an index-based one by reading the pair at that
 * index.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal class AiItemContentType(
    private val contentType: (Pair<String, String>) -> Any?,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
