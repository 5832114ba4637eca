package com.eltarex.stream.presentation.common

import androidx.compose.ui.graphics.Color

/** Gold accent color. */
val strawGold = Color(0xFFE8B23A)
