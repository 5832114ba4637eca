/*
 * Holds fixed item contents for an actor's movie list: a centered loading indicator and an error
 * message, each in a lazy-list (LazyItemScope) and a lazy-grid (LazyGridItemScope) form. Every
 * field is a val on an object, so callers get the same lambda instance at each composition.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.presentation.common.MugiSkullLoader

internal object ActorMoviesScreenComposables {
    /**
     * Loading item for a lazy list: fillMaxWidth plus 64dp padding on all sides keeps the 84dp
     * loader centered, with space above, below and at the edges.
     */
    @JvmField
    val lambda1: @Composable (LazyItemScope) -> Unit = @Composable { item ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(64.dp),
            contentAlignment = Alignment.Center
        ) {
            MugiSkullLoader(size = 84.dp)
        }
    }
    @JvmField
    val lambda2: @Composable (LazyItemScope) -> Unit = @Composable { item ->
        ActorMessage(
            icon = "⚠️",
            title = "Impossibile caricare i film",
            message = "Controlla la connessione e riprova."
        )
    }
    /**
     * The grid variant pads only vertically (56dp), so the loader centers across the full cell
     * width.
     */
    @JvmField
    val lambda3: @Composable (LazyGridItemScope) -> Unit = @Composable { item ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 56.dp),
            contentAlignment = Alignment.Center
        ) {
            MugiSkullLoader(size = 84.dp)
        }
    }
    @JvmField
    val lambda4: @Composable (LazyGridItemScope) -> Unit = @Composable { item ->
        ActorMessage(
            icon = "⚠️",
            title = "Impossibile caricare i film",
            message = "Controlla la connessione e riprova."
        )
    }
}
