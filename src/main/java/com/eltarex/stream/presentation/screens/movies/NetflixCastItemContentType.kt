package com.eltarex.stream.presentation.screens.movies

class NetflixCastItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Items have no content type; the lookup still checks the index
        items[p1]
        // Always null, so every item shares one content type.
        return null
    }
}
