/*
 * Asks the requester to bring its item into view, discarding any exception.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.relocation.BringIntoViewRequester

private suspend fun bringIntoViewSafely(requester: BringIntoViewRequester) {
    runCatching { requester.bringIntoView() }
}
