package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
internal fun LazyItemScope.ActorMoviesTvEmptyTitle(padH: Dp) {
    // Alpha 0.55 dims the white to match the subtitle in ActorMoviesTvNotOnEltarex, and padH
    // keeps it aligned with the header.
    Text(
        text = "Nessun titolo in catalogo per ora",
        modifier = Modifier.padding(start = padH, top = 12.dp, end = padH),
        color = Color.White.copy(alpha = 0.55f),
        fontSize = 14.sp,
    )
}
