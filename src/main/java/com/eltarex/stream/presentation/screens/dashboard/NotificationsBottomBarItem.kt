/*
 * Stores a click callback and an unread count, and when invoked from a lazy list item draws a
 * BottomBarItem with the active-notifications icon and the count as its badge. The scope argument
 * is not used. Because active is always false, this slot never shows as selected.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.runtime.Composable

internal class NotificationsBottomBarItem(
    private val onNotificationsClick: () -> Unit,
    private val notificationsUnread: Int,
) {
    /** Notifiche nella barra mobile, con badge dei non letti. */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        BottomBarItem(
            icon     = Icons.Default.NotificationsActive,
            label    = "Avvisi",
            active   = false,
            onClick  = onNotificationsClick,
            badge    = notificationsUnread,
            railKey  = "mugi-bell",
        )
    }
}
