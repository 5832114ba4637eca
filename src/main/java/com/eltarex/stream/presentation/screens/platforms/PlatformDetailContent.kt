/*
 * Renders a platform detail filter bar: a row of type pills with a compact-filters entry, a genre
 * row shown only when the state holds genres, and an empty-results message. Selection is read from
 * the shared state and each click goes to the view model, which owns the filter values.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
internal fun PlatformDetailContent(
    state: State<PlatformDetailViewModel.State>,
    brandColor: Color,
    viewModel: PlatformDetailViewModel,
    showFiltersCompact: MutableState<Boolean>
) {
    // Remembered so the same requester survives recomposition before it goes to the all-genres
    // item.
    val genreFocusRequester = remember { FocusRequester() }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Filtri tipo
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Tipo (null = tutti)
            val types = listOf(null to "Tutti", "movie" to "Film", "tv" to "Serie TV")
            // The null entry gets key "t_null", and its pill is selected when the state's type is
            // null.
            items(types, key = { "t_${it.first}" }) { (type, label) ->
                PlatformPill(
                    label = label,
                    selected = state.value.type == type,
                    brandColor = brandColor,
                    onClick = { viewModel.setType(type) }
                )
            }
            item(key = "t_filters") {
                // The callback only writes the flag into the caller's MutableState.
                CompactFiltersContent(brandColor) { showFiltersCompact.value = it }
            }
        }

        // Genere (All + lista), solo se ci sono generi
        if (state.value.genres.isNotEmpty()) {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item(key = "g_all") {
                    // The result of AllGenresPillItem is invoked with this item scope as its
                    // argument.
                    AllGenresPillItem(brandColor, genreFocusRequester, viewModel, state)(this)
                }
                // Keys come from genre names, so a duplicate genre would give a duplicate key,
                // which lazy layouts reject.
                items(state.value.genres, key = { "g_$it" }) { g ->
                    PlatformPill(
                        label = g,
                        selected = state.value.genre == g,
                        brandColor = brandColor,
                        onClick = { viewModel.setGenre(g) }
                    )
                }
            }
        }

        // Messaggio vuoto
        if (!state.value.loading && state.value.movies.isEmpty()) {
            // Shown only once loading is false, so an empty list during a fetch shows no message.
            Text(
                "Nessun titolo con questi filtri.",
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp
            )
        }
    }
}
