/*
 * Builds each grid row's key by passing its index and item to the key lambda.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal class LiveEpgGridRowKey(
    val items: List<Any?>,
    val key: (Int, Any?) -> Any,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
