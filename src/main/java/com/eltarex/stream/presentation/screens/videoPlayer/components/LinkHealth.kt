package com.eltarex.stream.presentation.screens.videoPlayer.components

/** Health of a stream link: ALIVE, BROKEN or UNKNOWN. */
enum class LinkHealth { ALIVE, BROKEN, UNKNOWN }
