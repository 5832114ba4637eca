package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.TeamNewsDto

/**
 * Visible only inside this file; millis may be null.
 */
private class NewsUi(
    val item: TeamNewsDto,
    val millis: Long?,
    val now: Boolean,
)
