/*
 * Lays out the row that wraps the search text field. It holds a fixed search icon, the field in a
 * weighted box, an optional spinner and an optional clear icon. The placeholder and the clear icon
 * both read the shared query state, so they swap as soon as the query goes from empty to non-empty
 * or back. Clearing writes an empty query into that state and then calls the search callback with
 * an empty string. Whether the spinner shows depends only on isSearching, not on the query.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick

/** Decoration around the search text field: search icon, placeholder, spinner and clear button. */
@Composable
internal fun SearchFieldSlot(
    isSearching: Boolean,
    searchMovies: (String) -> Unit,
    searchQueryState: MutableState<String>,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 14.dp)
            .padding(start = 14.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = Color.White.copy(alpha = .6f),
            modifier = Modifier.size(22.dp)
        )
        Spacer(Modifier.width(10.dp))
        // Weight 1f gives the field all the width left after the icon and the trailing items,
        // which keeps the spinner and clear icon pinned to the right edge.
        Box(modifier = Modifier.weight(1f)) {
            content()
            // The placeholder is drawn after content in the same Box, so it overlays the empty
            // field. It disappears once the query holds any character, even a single space.
            if (searchQueryState.value.isEmpty()) {
                Text(
                    text = stringResource(R.string.search_screen_et_placeholder),
                    modifier = Modifier.graphicsLayer { alpha = 0.6f },
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }

        if (isSearching) {
            SearchSpinner(18.dp)
            Spacer(Modifier.width(10.dp))
        }

        if (searchQueryState.value.isNotEmpty()) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Cancella",
                tint = Color.White.copy(alpha = 0.7f),
                modifier = Modifier
                    .size(22.dp)
                    .tvTouchClick({
                        // Resets the state before searching, so the field empties and the search
                        // callback receives the same empty query in one click.
                        fun clearSearch() {
                            searchQueryState.value = ""
                            searchMovies("")
                        }
                        clearSearch()
                    })
            )
        }
    }
}
