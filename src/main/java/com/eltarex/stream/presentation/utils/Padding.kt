package com.eltarex.stream.presentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Padding of a screen's content, one value per side. */
data class Padding(
    val start: Dp,
    val top: Dp,
    val end: Dp,
    val bottom: Dp,
)

/** Padding of the rows and headers inside a screen, kept away from the TV's overscan edges. */
@Composable
fun rememberChildPadding(): Padding = remember {
    Padding(start = 56.dp, top = 16.dp, end = 56.dp, bottom = 16.dp)
}
