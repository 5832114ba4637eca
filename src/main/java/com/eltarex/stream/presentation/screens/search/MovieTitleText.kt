/*
 * Draws a movie's name as a small caption set 6 dp below whatever comes before it.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie

internal class MovieTitleText(
    private val movie: Movie,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Alpha 0.85 slightly dims the white, and a name longer than two lines is cut after the
        // second line.
        Text(
            text = movie.name,
            modifier = Modifier.padding(top = 6.dp),
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 12.sp,
            maxLines = 2,
        )
    }
}
