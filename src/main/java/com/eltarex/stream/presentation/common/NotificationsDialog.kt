/*
 * Shows a full-screen modal listing notifications fetched from the server. When the server returns
 * none or the request fails, it falls back to the last push stored in shared preferences.
 * NotificationsDialog owns all the state: one effect loads the list and clears the loading flag, a
 * second effect focuses the close button, and the list then shows one of four states (spinner,
 * empty state, server cards, or a single local card). Each NotificationCard turns its timestamp
 * into a short relative label through formatTimeAgo and scrolls itself into view when it gains
 * D-pad focus. VerticalScrollbar reads the same LazyListState as the list to size and place its
 * thumb, so both must receive the same state object.
 */
package com.eltarex.stream.presentation.common

import android.content.Context
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.EltarexApiEntryPoint
import com.eltarex.stream.data.api.dto.NotificationItemDto
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ──────────────────────────────────────────────────────────────────────────────
//  NotificationsDialog
//
//  Dialog con lista verticale di cards "glassy":
//    • Scrim nero 72% full-screen
//    • Panel a ~88% larghezza × ~92% altezza viewport
//    • Corner radius 22dp, gradient decorativo in alto a sinistra
//    • Header: campana + "Notifiche" eyebrow + subtit + × close icon
//    • Body: lista verticale (vertical scroll, no orizzontale)
//    • Notifiche dal server, fallback sull'ultima push locale
//    • Cards: 52×78 poster placeholder + Surface DPad-focusable +
//      auto-scroll bringIntoView + hasUrl chevron `›`
//    • Empty state: cerchio grigio + campana + messaggi "Tutto tranquillo"
//    • Border card focused: 2dp Red · unfocused: hairline 8%
//    • onNotificationClick = callback al click su una notifica del server
// ──────────────────────────────────────────────────────────────────────────────

private val InkAbyss = Color(0xFF0A0809)
internal val InkSurface = Color(0xFF131114)
/**
 * copy(alpha) replaces the alpha channel, so the 0xCC in the literal has no effect and the final
 * color is white at 8% opacity. The same applies to TextMid and TextLow below, which end at 62%
 * and 40%.
 */
internal val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val Red = Color(0xFFE50914)
private val Gold = Color(0xFFD9A33A)
private val TextHi = Color(0xFFF3EFEA)
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.62f)
private val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.4f)

/**
 * onDismiss is reached by back press, by a tap outside the panel and by the close button.
 * onNotificationClick is wired only to server cards; the local fallback card keeps
 * NotificationCard's default no-op click.
 */
@Composable
fun NotificationsDialog(
    onDismiss: () -> Unit,
    onNotificationClick: (NotificationItemDto) -> Unit = {},
) {
    val context = LocalContext.current
    // Entry point Hilt per accedere al EltarexApi
    val api = remember {
        // The Hilt lookup sits inside remember, so it runs once per dialog instance rather than on
        // every recomposition. It goes through the application context because the entry point is
        // resolved from the application component.
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            EltarexApiEntryPoint::class.java,
        ).eltarexApi()
    }
    // Tenta di caricare le notifiche dal server. Fallback: ultima push locale.
    var remoteNotifs by remember { mutableStateOf<List<NotificationItemDto>>(emptyList()) }
    // Starts true so the first frame shows the spinner instead of the empty state. It becomes
    // false only once, in the finally block below, whether the fetch succeeds or throws.
    var isLoading by remember { mutableStateOf(true) }
    var errorMsg by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the fetch runs once when the dialog enters composition and is not repeated
    // on recomposition. If it fails, remoteNotifs stays empty, which lets the local push fallback
    // take over.
    LaunchedEffect(Unit) {
        try {
            // The argument 20 is passed to the API unchanged, and only the items list of the
            // response is kept.
            val resp = api.getNotifications(20)
            remoteNotifs = resp.items
            errorMsg = null
        } catch (t: Throwable) {
            errorMsg = t.message
            Log.w("NotifDialog", "Fetch notifiche server fallito (fallback locale): ${t.message}")
        } finally {
            isLoading = false
        }
    }

    // Carica l'ultima push locale (fallback se backend non disponibile)
    val prefs = remember { context.getSharedPreferences("mugi_push", Context.MODE_PRIVATE) }
    // Each preference is read once and cached by remember, so a push saved while the dialog is
    // open will not appear until the dialog is reopened. Missing keys give a null title or body
    // and a timestamp of 0.
    val lastTitle = remember { prefs.getString("push.last.title", null) }
    val lastBody = remember { prefs.getString("push.last.body", null) }
    val lastTs = remember { prefs.getLong("push.last.ts", 0L) }

    // Presenza di notifiche: remote oppure ultima notifica locale
    val hasLocalNotif = !lastTitle.isNullOrBlank() && !lastBody.isNullOrBlank()
    // A local push counts only when both its title and body are non-blank; a push with a title but
    // an empty body is ignored. This flag can already be true during loading, but the loading
    // branch in the list is checked first.
    val hasAnyNotification = remoteNotifs.isNotEmpty() || hasLocalNotif

    // FocusRequester: quando il dialog si apre, focus automatico sul close button.
    val closeFocusRequester = remember { FocusRequester() }
    // The 120 ms delay gives the dialog window time to compose and attach the close button's focus
    // target. requestFocus throws if the requester is not attached yet, so runCatching turns a
    // call that comes too early into a silent no-op instead of a crash.
    LaunchedEffect(Unit) {
        delay(120)
        runCatching { closeFocusRequester.requestFocus() }
    }

    // usePlatformDefaultWidth = false lets the content fill the whole window, so the black scrim
    // covers the screen instead of a platform-sized dialog box.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnClickOutside = true,
            dismissOnBackPress = true,
        ),
    ) {
        // Scrim full-screen nero 72%
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.72f)),
            contentAlignment = Alignment.Center,
        ) {
            // The panel takes 88% of the scrim's width and 92% of its height. clip comes before
            // background so the fill follows the 22dp corners, and the border repeats the same
            // shape. The gradient Box below is drawn before the Column, so it sits under the
            // header and list.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.88f)
                    .fillMaxHeight(0.92f)
                    .clip(RoundedCornerShape(22.dp))
                    .background(Color(0xFF07070F))
                    .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(22.dp)),
            ) {
                // Gradient decorativo in alto a sinistra (rosso, opacity 0.45 → 0)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.radialGradient(
                                colors = listOf(
                                    Color(0xFFFF3D7F).copy(alpha = 0.45f),
                                    Color.Transparent,
                                ),
                                center = Offset.Zero,
                            )
                        ),
                )

                Column(modifier = Modifier.fillMaxSize()) {
                    // ── Header ────────────────────────────────────────────────
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 28.dp, vertical = 24.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Icona campana 46×46 circle bg + border rosso
                        Box(
                            modifier = Modifier
                                .size(46.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF1A1A33))
                                .border(1.5.dp, Color(0xFFFF3D7F), CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Default.NotificationsActive,
                                contentDescription = null,
                                modifier = Modifier.size(23.dp),
                                tint = Color(0xFFFF3D7F),
                            )
                        }

                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(3.dp),
                        ) {
                            // Eyebrow
                            Text(
                                text = "NOTIFICHE",
                                color = TextHi,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Black,
                                letterSpacing = 0.5.sp,
                            )
                            // Subtit mute
                            Text(
                                text = "Restiamo in contatto #VGEltarex",
                                color = TextMid,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }

                        // focus auto all'apertura
                        CloseIconButton(closeFocusRequester, onDismiss)
                    }

                // ── Body: un'unica lista verticale scrollabile ──────────
                // Quando una card prende focus viene portata in vista
                // nella LazyColumn.
                val listState = rememberLazyListState()

                // weight(1f) gives the body all the vertical space left under the header. That
                // bounded height is what lets the LazyColumn scroll instead of growing past the
                // panel.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(start = 24.dp, end = 20.dp, top = 14.dp, bottom = 0.dp),
                ) {
                    // The list and the scrollbar share this Box, with the scrollbar overlaid at
                    // the end edge. The LazyColumn's 8dp end padding keeps the cards clear of the
                    // 4dp scrollbar.
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                        LazyColumn(
                            state = listState,
                            modifier = Modifier.fillMaxSize().padding(end = 8.dp),
                            contentPadding = PaddingValues(2.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Only one content branch is emitted: the spinner while the fetch is
                            // pending, the empty state when nothing exists, otherwise cards.
                            // Server results take precedence, so the local push is shown only when
                            // the server list is empty.
                            if (isLoading) {
                                item(key = "loading") {
                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        CircularProgressIndicator(
                                            modifier = Modifier.size(20.dp),
                                            color = Red,
                                            strokeWidth = 2.dp,
                                        )
                                        Text(
                                            text = "Caricamento notifiche…",
                                            color = TextMid,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Medium,
                                        )
                                    }
                                }
                            } else if (!hasAnyNotification) {
                                // Reached only after loading ends with no server items and no
                                // local push that has both a title and a body.
                                item(key = "empty") { EmptyState() }
                            } else {
                                if (remoteNotifs.isNotEmpty()) {
                                    // Each key is the server id, or the item's position when the
                                    // id is null. LazyColumn requires keys to be unique across the
                                    // list, so the server ids must not repeat.
                                    items(
                                        count = remoteNotifs.size,
                                        key = { index -> remoteNotifs[index].id ?: index },
                                    ) { index ->
                                        val item = remoteNotifs[index]
                                        // createdMs is used when it is positive; otherwise
                                        // createdAt is treated as seconds and scaled to
                                        // milliseconds. Example: createdMs 0 and createdAt 1_000
                                        // give 1_000_000 ms. If both are 0 the timestamp is 0 and
                                        // the card shows no time label.
                                        NotificationCard(
                                            title = item.title,
                                            body = item.body,
                                            timestampMs = item.createdMs.takeIf { it > 0L } ?: (item.createdAt * 1000L),
                                            imageUrl = item.imageUrl,
                                            hasUrl = !item.url.isNullOrBlank(),
                                            onClick = { onNotificationClick(item) },
                                        )
                                    }
                                } else if (hasLocalNotif) {
                                    // The key embeds the stored timestamp, so a different saved
                                    // push gets a different key. With no stored timestamp the key
                                    // is local_0 and the card has no time label.
                                    item(key = "local_${lastTs}") {
                                        NotificationCard(
                                            title = lastTitle ?: "",
                                            body = lastBody ?: "",
                                            timestampMs = lastTs,
                                            hasUrl = false,
                                        )
                                    }
                                }
                            }
                        }

                        // The count matches what the list renders: the server items, plus one for
                        // the local card only when that card is actually shown. During loading or
                        // the empty state the count is 0, so no thumb is drawn.
                        VerticalScrollbar(
                            state = listState,
                            totalItems = remoteNotifs.size +
                                            (if (hasLocalNotif && remoteNotifs.isEmpty()) 1 else 0),
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .width(4.dp)
                                .fillMaxHeight(0.9f),
                        )
                    }
                }

                } // chiude Column
            } // chiude Box (dialog)
        } // chiude BoxWithConstraints (scrim)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
//  Composable privati
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Card vertical-row focusable con bringIntoView per scroll automatico.
 * Quando la card prende focus, il LazyColumn scrolla per renderla visibile.
 *
 * Layout (campana + testo inline):
 *   ┌─────────────────────────────────────────────────────────┐
 *   │ [placeholder 52×78]   Titolo notifica                  > │
 *   │                       Body multi-line                    │
 *   │                       Data relativa                      │
 *   └─────────────────────────────────────────────────────────┘
 */
@Composable
internal fun NotificationCard(
    title: String,
    body: String,
    timestampMs: Long,
    imageUrl: String? = null,
    hasUrl: Boolean = false,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Because the label is keyed by the timestamp, it is computed once per value and does not
    // advance while the card stays on screen.
    val relativeTime = remember(timestampMs) { formatTimeAgo(timestampMs) }
    var focused by remember { mutableStateOf(false) }

    // ── bringIntoView al focus: scroll automatico ──────────────────────────
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // bringIntoView is a suspend function, so the focus callback launches it in this card's scope.
    // It is cancelled if the card leaves composition.
    val scope = rememberCoroutineScope()

    // These three values follow the local focused flag set below, not the Surface's own state. The
    // 1.02 scale is applied through graphicsLayer; the Surface's focusedScale stays at 1.0,
    // because a larger value there would multiply with this one.
    val focusBorder = if (focused) Red else InkHairline
    val focusBg = if (focused) Color.White.copy(alpha = 0.10f) else Color.White.copy(alpha = 0.04f)
    val focusScale = if (focused) 1.02f else 1.0f

    val cardModifier = modifier
        .fillMaxWidth()
        .graphicsLayer { scaleX = focusScale; scaleY = focusScale }
        .onFocusChanged {
            // Updating focused recomposes the border, the background, the scale and the chevron
            // color. Each time the card gains focus, it asks the enclosing LazyColumn to scroll it
            // fully into view, which lets D-pad navigation reach items below the visible area.
            focused = it.isFocused
            if (it.isFocused) scope.launch { bringIntoViewRequester.bringIntoView() }
        }
        .bringIntoViewRequester(bringIntoViewRequester)

    // The unfocused border uses focusBorder and the focused border is a fixed 2dp red stroke. A
    // focused card is therefore red under either definition; only the stroke width differs.
    Surface(
        onClick = onClick,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = focusBg,
            contentColor = TextHi,
            focusedContainerColor = Color.White.copy(alpha = 0.10f),
            focusedContentColor = TextHi,
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.0f,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, focusBorder),
                shape = RoundedCornerShape(12.dp),
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, Red),
                shape = RoundedCornerShape(12.dp),
            ),
        ),
        modifier = cardModifier.tvTouchClick(onClick),
    ) {
        // Struttura:
        //   [ poster ] spacer [ titolo / body / data ] + chevron
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // ── Poster placeholder 52×78 ──────────────────────────────────────
            Box(
                modifier = Modifier
                    .width(52.dp)
                    .height(78.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0xFF0F0D0F)),
                contentAlignment = Alignment.Center,
            ) {
                // With a non-blank URL the image is loaded asynchronously and fitted inside the
                // 52×78 box. A null or blank URL, as with the local push, shows the small bell
                // badge instead.
                if (!imageUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)
                            .background(Red.copy(alpha = 0.2f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Default.NotificationsActive,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Red,
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            // ── Info inline: titolo + body + time ──────────────────────────
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Titolo: una riga
                Text(
                    text = title,
                    color = TextHi,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Body: massimo due righe
                Text(
                    text = body,
                    color = TextMid,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 16.sp,
                )
                // Data relativa
                Text(
                    text = relativeTime,
                    color = TextLow,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            // ── Chevron '›' a destra ──────────────────────────────────────
            if (hasUrl) {
                // The chevron appears only when the item has a non-blank url. It turns red under
                // focus, following the same focused flag as the border.
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "›",
                    color = if (focused) Red else TextLow,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Scrollbar verticale custom: track pill a destra con thumb rosso.
 */
@Composable
internal fun VerticalScrollbar(
    state: LazyListState,
    totalItems: Int,
    modifier: Modifier = Modifier,
) {
    // Despite its name, this is the number of items currently laid out, including partly visible
    // ones, not an index. Reading layoutInfo and firstVisibleItemIndex here makes the scrollbar
    // recompose as the list scrolls.
    val lastVisible = state.layoutInfo.visibleItemsInfo.size
    // The scrollbar is hidden when every item fits on screen and when the list has no counted
    // items.
    val needsScroll = totalItems > lastVisible && totalItems > 0

    if (needsScroll) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(2.dp))
                .background(Color.White.copy(alpha = 0.06f)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Thumb length is visible over total, with a minimum of 10% so long lists keep a
            // usable thumb. Its position is the first visible index over the number of items that
            // can scroll off. Example: 10 items, 4 visible and first index 3 give a thumb of 0.4
            // and a position of 3/6 = 0.5. coerceAtLeast(1) keeps the divisor at 1 or more.
            val thumbFraction = (lastVisible.toFloat() / totalItems).coerceIn(0.1f, 1f)
            val trackFraction = (state.firstVisibleItemIndex.toFloat() /
                (totalItems - lastVisible).coerceAtLeast(1)).coerceIn(0f, 1f)

            BoxWithConstraints(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // maxHeight is the track height given by BoxWithConstraints. The offset spans only
                // the track minus the thumb, so at position 1 the thumb ends flush with the
                // bottom. With a 300dp track and the example above, the thumb is 120dp tall and
                // starts 90dp down.
                val thumbHeight = maxHeight * thumbFraction
                val trackTops = (maxHeight - thumbHeight) * trackFraction

                Box(
                    modifier = Modifier
                        .width(4.dp)
                        .height(thumbHeight)
                        .offset(y = trackTops)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Red.copy(alpha = 0.85f)),
                )
            }
        }
    } else {
        // An empty Box with the same modifier keeps the scrollbar's slot in the layout when no
        // thumb is drawn.
        Box(modifier = modifier)
    }
}

/** Stato vuoto: cerchio grigio + campana + messaggi centrati. */
@Composable
internal fun EmptyState() {
    // This is rendered as a single LazyColumn item, so it sits at the top of the list area with
    // 24dp vertical padding rather than centered in the panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.04f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.NotificationsNone,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = TextLow,
            )
        }
        Text(
            text = "Tutto tranquillo",
            color = TextMid,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "Le notifiche su release e novità appariranno qui.",
            color = TextLow,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/** Pulsante di chiusura circolare 36dp con icona ×. */
@Composable
internal fun CloseIconButton(
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    // The focusRequester modifier links this Surface to the requester that the dialog focuses
    // after opening, so the close button receives the initial D-pad focus. Focus grows it to 1.08
    // and a press shrinks it to 0.94.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(36.dp)
            .focusRequester(focusRequester)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = TextMid,
            focusedContainerColor = Color.White.copy(alpha = 0.12f),
            focusedContentColor = TextHi,
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.08f,
            pressedScale = 0.94f,
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
        }
    }
}

/**
 * Formatta il timestamp epoch-ms in stringa relativa italiana.
 * Esempi: "ora", "5m", "2h", "3g".
 */
private fun formatTimeAgo(timestampMs: Long): String {
    // A timestamp of zero or less, which the dialog passes when no time is known, produces an
    // empty label.
    if (timestampMs <= 0L) return ""
    // Integer division truncates at every step. A timestamp in the future gives a negative
    // difference, which falls into the first branch and reads "ora". Examples: 5_400 s gives 1h,
    // 90_000 s gives 1g, and 1_209_600 s gives 14g.
    val diffSeconds = (System.currentTimeMillis() - timestampMs) / 1000
    return when {
        diffSeconds < 60      -> "ora"
        diffSeconds < 3600    -> "${diffSeconds / 60}m"
        diffSeconds < 86_400  -> "${diffSeconds / 3600}h"
        // Ages of a week or more keep counting in days, so this branch and the one below return
        // the same form.
        diffSeconds < 604_800 -> "${diffSeconds / 86_400}g"
        else -> "${diffSeconds / 86_400}g"
    }
}
