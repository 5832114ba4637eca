package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.TeamNewsDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

@Composable
private fun SectionHeader(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
) {
    // Bottom alignment lines up the 16sp title and the 11sp subtitle along their bottom edges.
    Row(
        modifier = modifier.padding(bottom = 2.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            title,
            style = MaterialTheme.typography.titleMedium.copy(
                color = SportGo.TextHi,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.sp,
            ),
        )
        // The subtitle is only shown when it has visible text.
        if (!subtitle.isNullOrBlank()) {
            Spacer(Modifier.width(10.dp))
            Text(
                "· $subtitle",
                style = MaterialTheme.typography.labelMedium.copy(
                    color = SportGo.Faint,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}

@Composable
private fun NewsSection(
    list: List<TeamNewsDto>,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // Keyed on list, so buildNewsUi runs again only when the list key changes under equals; other
    // recompositions reuse the built items.
    val items = remember(list) { buildNewsUi(list) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader("NEWS", "in diretta · Google News")
        // With spacedBy(10.dp) this Spacer adds two gaps, so the header sits 10 + 2 + 10 = 22dp
        // above the first card.
        Spacer(Modifier.height(2.dp))
        // An empty list leaves the header showing with no cards.
        items.forEach { n -> NewsCard(n, compact) }
    }
}
