package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.eltarex.stream.data.entities.Movie

/**
 * Le collezioni IA come righe di poster: il titolo è il nome della collezione, "Vedi tutto"
 * apre la collezione ([onCollectionClick] con lo slug), un poster apre il titolo.
 */
@Composable
fun AiCollectionsRail(
    onMovieClick: (Movie) -> Unit,
    onCollectionClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    model: AiCollectionsViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        state.collections.forEach { collection ->
            MoviesRow(
                movieList = collection.items.map { item ->
                    Movie(item.id.toString(), "", null, item.posterUrl ?: "", item.title, "", item.backdropUrl ?: "")
                },
                title = collection.name,
                onSeeAll = { onCollectionClick(collection.slug) },
                onMovieSelected = onMovieClick,
            )
        }
    }
}
