package com.eltarex.stream.presentation.screens.videoPlayer.components

/** Default LazyColumn content type for AI languages (none). */
internal val AiItemNoKey: (Any) -> Any? = { null }
