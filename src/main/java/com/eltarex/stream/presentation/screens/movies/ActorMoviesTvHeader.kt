/*
 * Renders the heading of an actor's movie list as a lazy-list item: a small red label stacked
 * above the actor's name in the theme's headline style. Horizontal padding comes from the caller
 * through padH, so the heading can share its edges with other items that take the same value.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

@Composable
internal fun LazyItemScope.ActorMoviesTvHeader(
    padH: Dp,
    actorName: String,
) {
    // padH is applied to both sides, and only an 8dp bottom gap separates the heading from what
    // follows.
    Column(
        modifier = Modifier.padding(start = padH, end = padH, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Black weight with 2sp letter spacing makes this small label read as a kicker above the
        // name.
        Text(
            text = "Film con",
            color = Color(0xFFE50914),
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 2.sp,
        )
        // Copies headlineMedium so the theme's size and line height stay, overriding only color
        // and weight.
        Text(
            text = actorName,
            style = MaterialTheme.typography.headlineMedium.copy(
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
            ),
        )
    }
}
