/*
 * Draws the heading of an actor's film grid as a grid item: a small, widely spaced caption above
 * the actor's name, stacked top-left in one column. The name is fixed when the class is built, and
 * each call to invoke emits the same two texts.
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * Holds only the displayed name, so showing a different actor needs a new instance.
 */
internal class ActorMoviesCompactActorHeader(
    private val actorName: String
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope
    ) {
        Column(
            modifier = Modifier.padding(bottom = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Film con",
                color = NetflixRed, fontSize = 12.sp, fontWeight = FontWeight.Black,
                letterSpacing = 2.sp
            )
            // Long names wrap to at most two lines and then end in an ellipsis.
            Text(
                actorName,
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = Color.White, fontWeight = FontWeight.ExtraBold
                ),
                maxLines = 2, overflow = TextOverflow.Ellipsis
            )
        }
    }
}
