/*
 * Shows a lazy-list item saying no titles with the given actor are available now, built from
 * ActorMessage with a film icon.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ActorMoviesTvEmptyMessage(actorName: String) {
    ActorMessage(
        icon = "🎬",
        title = "Nessun film in catalogo",
        message = "Non ci sono titoli con $actorName disponibili adesso.",
    )
}
