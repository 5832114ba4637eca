package com.eltarex.stream.presentation.screens.movies

object ActorMoviesScreen {
    /**
     * SavedStateHandle key for the actor name, read by ActorMoviesViewModel.
     */
    const val ActorNameBundleKey = "actorName"
}
