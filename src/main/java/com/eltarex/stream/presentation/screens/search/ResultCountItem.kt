/*
 * Builds the header row above the search results: the total count, followed by one tag for each
 * audio label pair computed from the displayed list. Each tag is tinted with the colour
 * audioLabelColor gives for its label. All inputs come from the constructor, so the row matches
 * whatever list the caller passed.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie

internal class ResultCountItem(
    private val contentStart: Dp,
    private val contentEnd: Dp,
    private val displayList: List<Movie>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        item: LazyItemScope,
    ) {
        // Conteggio + audio disponibili.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = contentStart, top = 24.dp, end = contentEnd, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Counts every entry of displayList as passed in, so an empty list reads "0
            // risultati".
            Text(
                text = "${displayList.size} risultati",
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                ),
            )
            // Each (label, count) pair becomes one rounded tag, so a label L with count 3 reads "L
            // · 3". With no pairs, only the count text is shown.
            displayList.inferAudioLabelsCount().forEach { (lbl, cnt) ->
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(audioLabelColor(lbl).copy(alpha = 0.18f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                ) {
                    // The text uses the full label colour, while the background above uses the
                    // same hue at 18% opacity.
                    Text(
                        text = "$lbl · $cnt",
                        color = audioLabelColor(lbl),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
