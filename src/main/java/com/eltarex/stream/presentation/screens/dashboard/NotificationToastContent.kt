/*
 * Drives NewNotificationToast from three MutableState holders owned by the caller. It reads the
 * title and writes the visibility flags, so recomposition and the enclosing animation react to
 * those writes.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Animated content for the notification toast banner. Shows the banner title.
 */
internal class NotificationToastContent(
    private val bannerTitle: MutableState<String>,
    private val bannerVisible: MutableState<Boolean>,
    private val showNotificationsDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        AnimatedVisibility: AnimatedVisibilityScope,
    ) {
        NewNotificationToast(
            title = bannerTitle.value,
            onView = {
                bannerVisible.value = false
                showNotificationsDialog.value = true
            },
            onDismiss = {
                bannerVisible.value = false
            }
        )
    }
}
