/*
 * Shows the empty-catalogue notice for one actor through ActorMessage, passing an icon, a title
 * and a body line that names the actor.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class ActorMoviesCompactEmptyMessage(
    private val actorName: String
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope
    ) {
        ActorMessage(
            "🎬",
            "Nessun film in catalogo", "Non ci sono titoli con $actorName disponibili adesso."
        )
    }
}
