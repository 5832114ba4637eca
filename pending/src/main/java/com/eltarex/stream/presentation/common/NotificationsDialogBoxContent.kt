/*
 * Renders the body of a notifications dialog as a rounded card sized from the width that a
 * surrounding BoxWithConstraints offers. It has a header (state icon, title, a count or loading
 * dots, close button), a divider, one of four content variants and a footer line. The class only
 * holds its constructor values, and the invoke extension is its single entry point. Loading,
 * server items and load error arrive as caller-owned MutableState objects, so reading them here
 * makes the card recompose whenever the caller changes them. Server items win over the single
 * local notification, which wins over the loading placeholder, which wins over the empty state.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

import com.eltarex.stream.data.api.dto.NotificationItemDto

/**
 * hasNotif only picks the header icon, while hasLocalNotif decides the count text, the fallback
 * content and the footer. onDismiss goes to the close button and to every server card.
 */
internal class NotificationsDialogBoxContent(
    private val hasLocalNotif: Boolean,
    private val lastTitle: String?,
    private val lastBody: String?,
    private val lastTs: Long,
    private val closeFocusRequester: FocusRequester,
    private val onDismiss: () -> Unit,
    private val hasNotif: Boolean,
    private val isLoading: MutableState<Boolean>,
    private val serverItems: MutableState<List<NotificationItemDto>>,
    private val onNotificationClick: (NotificationItemDto) -> Unit,
    private val loadError: MutableState<String?>
) {
    /**
     * Declared as an operator extension on BoxWithConstraintsScope so that it can read maxWidth,
     * which means it can only be invoked with that scope as receiver.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val isMobile = isMobileDevice()
        // Wide layout needs a non-mobile device and at least 620dp. For example, a 1280dp TV gets
        // a fixed 560dp card, a 400dp phone gets 400 - 32 = 368dp, and a 700dp mobile gets 668dp
        // capped to 560dp.
        val isWide = !isMobile && maxWidth >= 620.dp
        val dialogWidth = if (isWide) 560.dp else (maxWidth - 32.dp).coerceAtMost(560.dp)

        Column(
            modifier = Modifier
                .width(dialogWidth)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    Brush.verticalGradient(
                        0f to Color(0xFF1A1416),
                        1f to InkSurface
                    )
                )
                .border(1.dp, InkHairline, RoundedCornerShape(20.dp))
                .padding(if (isWide) 28.dp else 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Header con icona e close
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Red.copy(alpha = 0.18f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        if (hasNotif) Icons.Default.NotificationsActive else Icons.Default.NotificationsNone,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Red
                    )
                }
                Spacer(Modifier.width(14.dp))
                Column(modifier = Modifier.weight(1f).padding(end = 8.dp)) {
                    Text(
                        "Notifiche",
                        color = TextHi,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = (-0.3).sp
                    )
                    // While loading, the dots replace the count line, so a count is never shown
                    // next to the loading indicator.
                    if (isLoading.value) {
                        MugiDots(modifier = Modifier.padding(vertical = 4.dp))
                    } else {
                        Text(
                            when {
                                // Pluralised by size: 1 item gives "1 messaggio", 3 items give "3
                                // messaggi". A local-only notification always reads as one
                                // message.
                                serverItems.value.isNotEmpty() ->
                                    "${serverItems.value.size} ${if (serverItems.value.size == 1) "messaggio" else "messaggi"}"
                                hasLocalNotif -> "1 messaggio locale"
                                else -> "Nessuna notifica recente"
                            },
                            color = TextMid,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                CloseIconButton(focusRequester = closeFocusRequester, onClick = onDismiss)
            }

            // Divisore
            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(InkHairline))

            // Contenuto
            when {
                // The content branches are checked in this order, so loading content is hidden as
                // soon as any server item exists.
                serverItems.value.isNotEmpty() -> {
                    // Lista con scrollbar verticale; il fuoco va alla prima notifica.
                    val listState = rememberLazyListState()
                    // Remembered once for the dialog's lifetime and attached only to the first
                    // card, index 0.
                    val focusRequester = remember { FocusRequester() }
                    // Keyed on the item count, so focus moves back to the first card when a
                    // refresh changes the count. A refresh that keeps the same count does not
                    // refocus.
                    LaunchedEffect(serverItems.value.size) {
                        if (serverItems.value.isNotEmpty()) {
                            // requestFocus throws if the requester is not yet attached to a
                            // focusable node, and runCatching drops that failure instead of
                            // crashing the composition.
                            runCatching { focusRequester.requestFocus() }
                        }
                    }
                    // Caps the list area at 380dp. Longer lists scroll inside it, with the
                    // scrollbar beside them.
                    Row(
                        modifier = Modifier.heightIn(max = 380.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        LazyColumn(
                            state = listState,
                            contentPadding = PaddingValues(end = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier.weight(1f).fillMaxHeight()
                        ) {
                        // Keys come from item ids, so ids must be unique, since LazyColumn rejects
                        // duplicate keys. Stable keys also keep each card's state with its item
                        // when the list changes.
                        itemsIndexed(
                            items = serverItems.value,
                            key = { _, it -> it.id },
                        ) { index, item ->
                            NotificationItemCard(
                                item = item,
                                focusRequester = if (index == 0) focusRequester else null,
                                onDismiss = onDismiss,
                                onClick = onNotificationClick
                            )
                        }
                    }
                        // Shares listState with the LazyColumn and receives the full item count,
                        // so its thumb tracks the list's scroll position.
                        com.eltarex.stream.presentation.common.VerticalScrollbar(
                            state = listState,
                            totalItems = serverItems.value.size,
                            modifier = Modifier.width(4.dp).fillMaxHeight()
                                .padding(vertical = 4.dp)
                        )
                    }
                }
                // A null title or body is shown as empty text rather than skipping the card.
                hasLocalNotif -> NotificationCard(
                    title = lastTitle.orEmpty(),
                    body = lastBody.orEmpty(),
                    timestamp = lastTs
                )
                // Reached only while loading with no server items and no local notification. It
                // holds a 72dp faint box in place of the content.
                isLoading.value -> Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White.copy(alpha = 0.04f))
                )
                else -> EmptyState()
            }

            // Disclaimer
            if (loadError.value != null && serverItems.value.isEmpty() && !hasLocalNotif) {
                // The error line appears only when loading failed and there is nothing else to
                // show. If a local notification or server items exist, the normal footer is shown
                // even though loadError is set.
                Text(
                    "Impossibile contattare il server. Verifica la connessione.",
                    color = TextLow,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp
                )
            } else {
                // The default footer, shown in every case where the error line above is not.
                Text(
                    "Le push arrivano sia in barra di stato (se disponibile) sia qui nel centro notifiche. Polling automatico ogni 5 min.",
                    color = TextLow,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp
                )
            }
        }
    }
}
