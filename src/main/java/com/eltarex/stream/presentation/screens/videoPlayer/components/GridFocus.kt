package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.LiveChannelDto

/** The cell currently focused in the grid. */
internal data class GridFocus(val channel: LiveChannelDto, val program: GridProgram?)
