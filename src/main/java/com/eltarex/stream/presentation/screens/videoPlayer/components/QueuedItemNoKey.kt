package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

/** Default LazyColumn content type for queued tracks (none). */
internal val QueuedItemNoKey: (SubtitleQueuedDto) -> Any? = { null }
