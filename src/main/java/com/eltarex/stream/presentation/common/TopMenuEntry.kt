package com.eltarex.stream.presentation.common

/** Entrada del menú superior. */
data class TopMenuEntry(val label: String, val route: String, val onClick: () -> Unit)
