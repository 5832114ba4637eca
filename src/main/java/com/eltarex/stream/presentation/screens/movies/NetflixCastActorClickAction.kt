/*
 * Reports a cast card click by passing the actor's real name to the callback, ignoring actors
 * whose name is blank.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.MovieCast

internal class NetflixCastActorClickAction(
    private val actor: MovieCast,
    private val onActorClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (actor.realName.isNotBlank()) {
            onActorClick.invoke(actor.realName)
        }
    }
}
