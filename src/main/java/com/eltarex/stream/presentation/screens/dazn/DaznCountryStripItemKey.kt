package com.eltarex.stream.presentation.screens.dazn

// Chiave predefinita degli item: nessuna chiave.
private val DaznCountryStripItemKey: (Any?) -> Any? = { null }
