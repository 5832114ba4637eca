package com.eltarex.stream.presentation.screens.movies

// Default content type for grid items: none.
object ActorMoviesCompactNullKey : (Any?) -> Any? {
    /**
     * Every item maps to null, so all items count as one type.
     */
    override fun invoke(item: Any?): Any? = null
}
