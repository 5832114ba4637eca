/*
 * Suspends until the given pager has animated its scroll to page.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page = page)
}
