/*
 * Draws the heading for titles not yet in the catalogue as a grid item: a white title over a
 * dimmer hint line. The movie list passed in only sets the top gap, so the heading sits flush when
 * nothing comes before it.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie

internal class ActorMoviesCompactEmptyHeader(
    private val movies: List<Movie>
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope
    ) {
        Column(
            modifier = Modifier
                .padding(top = if (movies.isEmpty()) 0.dp else 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Non ancora su Eltarex",
                color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold
            )
            Text(
                "Richiedili: li aggiungiamo in pochi minuti",
                color = Color.White.copy(alpha = .55f), fontSize = 12.sp
            )
        }
    }
}
