package com.eltarex.stream.presentation.screens.livetv

/**
 * Item function for the mobile channel grid that returns null for every item.
 */
object MobileGridNoKey : (Any?) -> Any? {
    /**
     * Returns null whatever the item, so no item gets a key of its own.
     */
    override fun invoke(item: Any?): Any? = null
}
