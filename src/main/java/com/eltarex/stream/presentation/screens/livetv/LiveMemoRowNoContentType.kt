package com.eltarex.stream.presentation.screens.livetv

/** Content type for every memo row item: none. */
object LiveMemoRowNoContentType : (Any) -> Any? {
    /**
     * Every item reports null, so no item is told apart by content type.
     */
    override fun invoke(item: Any): Any? = null
}
