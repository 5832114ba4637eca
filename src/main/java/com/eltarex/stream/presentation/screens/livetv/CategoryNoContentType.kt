package com.eltarex.stream.presentation.screens.livetv

/** Content type for every category chip: none. */
object CategoryNoContentType : (Any) -> Any? {
    /**
     * Every chip reports null, so no chip is told apart by content type.
     */
    override fun invoke(item: Any): Any? = null
}
