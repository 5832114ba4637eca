/*
 * Gives every grid row a null content type after reading its item.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal class LiveEpgGridRowContentType(
    val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
