package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.TeamNewsDto

/**
 * Visible inside the module; millis may be null.
 */
internal class NewsUi(
    val item: TeamNewsDto,
    val millis: Long?,
    val now: Boolean,
)
