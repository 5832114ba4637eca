package com.eltarex.stream.presentation.screens.videoPlayer.components

/** Default LazyColumn content type for AI languages (none). */
private val AiItemNoKey: (Any) -> Any? = { null }
