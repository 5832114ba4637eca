package com.eltarex.stream.presentation.screens.livetv

/**
 * Item function for the TV channel grid that returns null for every item.
 */
object TvChannelNoKey : (Any?) -> Any? {
    /**
     * Returns null whatever the channel, so no card gets a key of its own.
     */
    override fun invoke(item: Any?): Any? = null
}
