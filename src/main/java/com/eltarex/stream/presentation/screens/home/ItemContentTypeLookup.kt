package com.eltarex.stream.presentation.screens.home

/** Tipo de conteúdo do item a partir do índice na lista. */
class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Looks up the item by index before applying contentType, so the index must be valid.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
