/*
 * Renders one notification from the list as a NotificationCard, working out its timestamp and
 * whether clicks act. Only the first card carries the given focus requester, so that requester
 * moves focus to it.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.eltarex.stream.data.api.dto.NotificationItemDto

@Composable
private fun LazyItemScope.NotificationItem(
    index: Int,
    items: List<NotificationItemDto>,
    firstItemFR: FocusRequester,
    onDismiss: () -> Unit,
    onNotificationClick: (NotificationItemDto) -> Unit,
) {
    val item = items[index]
    val title = item.title
    val body = item.body
    val imageUrl = item.imageUrl
    // Uses createdMs when positive; a null or zero value falls back to createdAt times 1000, e.g.
    // 1700 becomes 1,700,000.
    val timestampMs = item.createdMs?.takeIf { it > 0L } ?: (item.createdAt * 1000L)
    val clickUrl = item.url
    val hasClickUrl = !clickUrl.isNullOrBlank()
    // Index 0 alone gets the focus requester, so it attaches to at most one card.
    val cardModifier =
        if (index == 0) {
            Modifier.focusRequester(firstItemFR)
        } else {
            Modifier
        }
    NotificationCard(
        title = title,
        body = body,
        timestampMs = timestampMs,
        imageUrl = imageUrl,
        hasUrl = hasClickUrl,
        onClick = {
            if (!item.url.isNullOrBlank()) {
                onDismiss()
                onNotificationClick(item)
            }
        },
        modifier = cardModifier,
    )
}
