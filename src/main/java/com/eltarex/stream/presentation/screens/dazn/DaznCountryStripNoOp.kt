package com.eltarex.stream.presentation.screens.dazn

// Azione vuota: il click non fa nulla.
internal val DaznCountryStripNoOp = {}
