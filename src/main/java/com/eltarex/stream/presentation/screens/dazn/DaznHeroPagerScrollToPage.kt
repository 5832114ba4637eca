/*
 * Suspends while animating the given pager to the requested page.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.pager.PagerState

internal suspend fun daznHeroPagerScrollToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
