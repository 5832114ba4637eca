package com.eltarex.stream.presentation.screens.movies

// Default per-item function of the grid: yields no value for any item.
private object ActorMoviesCompactNoKey : (Any?) -> Nothing? {

    override fun invoke(
        p1: Any?
    ): Nothing? {
        // Returns null for every input, so no item gets a value.
        return null
    }
}
