package com.eltarex.stream.presentation.screens.videoPlayer.components

internal class ItemsIndexedContentTypeFunction(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Default content type: the item is looked up but no type is reported.
    override fun invoke(index: Int): Any? {
        // An index outside items throws here, the same way the key lookup does.
        items[index]
        return null
    }
}
