package com.eltarex.stream.presentation.screens.home

/** contentType padrão da lista de canais: sempre null. */
object NullContentType : (Any?) -> Nothing? {
    /**
     * Every channel shares the same null type, so items can reuse each other's compositions.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
