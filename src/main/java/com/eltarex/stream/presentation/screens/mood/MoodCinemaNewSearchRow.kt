/*
 * Renders a "new search" label: a bold left arrow followed by a smaller, heavily weighted
 * uppercase caption, spaced 8dp apart and vertically centred in a padded row. As a BoxScope
 * extension it can only be called inside a Box's content.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
internal fun BoxScope.newSearch() {
    Row(
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "\u2190",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        // The caption is 2sp smaller than the arrow and uses wide letter spacing.
        Text(
            "NUOVA RICERCA",
            fontSize = 10.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.8.sp
        )
    }
}
