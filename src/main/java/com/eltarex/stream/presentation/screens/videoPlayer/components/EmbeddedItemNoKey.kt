package com.eltarex.stream.presentation.screens.videoPlayer.components

/** Default LazyColumn content type for embedded tracks (none). */
internal val EmbeddedItemNoKey: (Any) -> Any? = { null }
