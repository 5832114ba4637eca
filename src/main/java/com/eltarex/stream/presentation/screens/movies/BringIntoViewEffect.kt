/*
 * Suspending wrapper that asks the given requester to scroll its element into the visible area.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.relocation.BringIntoViewRequester

internal suspend fun bringIntoViewEffect(bringIntoViewRequester: BringIntoViewRequester) {
    bringIntoViewRequester.bringIntoView()
}
