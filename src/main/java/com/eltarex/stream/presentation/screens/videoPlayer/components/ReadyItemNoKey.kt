package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

/** Default LazyColumn content type for ready tracks (none). */
internal val ReadyItemNoKey: (SubtitleAvailableDto) -> Any? = { null }
