package com.eltarex.stream.presentation.screens.livetv

/**
 * Item function for the TV category list that returns null for every item.
 */
object TvCategoryNoKey : (Any?) -> Any? {
    /**
     * Returns null whatever the category, so no row gets a key of its own.
     */
    override fun invoke(item: Any?): Any? = null
}
