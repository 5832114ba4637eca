/*
 * Exposes admin state to the UI through composition locals and builds the admin long-press menus
 * for movie cards. AdminProvider collects isAdmin and hiddenIds from AdminViewModel and provides
 * them, together with a hide action, to everything in its content. adminLongClickHandler reads
 * those locals plus LocalMarkWatched and LocalWatchedIds. For an eligible title it returns a
 * lambda that opens AdminCardMenuDialog, whose hide action leads to HideTitleConfirmDialog, and
 * hideVod runs only after that confirmation. Both dialogs animate in, focus their first button and
 * ignore clicks for 320 ms.
 */
package com.eltarex.stream.presentation.common

import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.WarningAmber
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.delay

/**
 * Accent red shared by the ADMIN badge and the confirming Nascondi button.
 */
private val NetflixRed = Color(0xFFE50914)

/** Visibilità admin + azioni “nascondi”. */
val LocalIsAdmin = compositionLocalOf { false }
/**
 * The default is a no-op, so a hide request made outside AdminProvider does nothing.
 */
val LocalHideVod = compositionLocalOf<(Movie) -> Unit> { {} }
/**
 * The default is an empty set, so outside the provider no title counts as hidden. Ids are Long
 * while Movie.id is a String, so readers must convert, as adminLongClickHandler does with
 * toLongOrNull.
 */
val LocalHiddenIds = compositionLocalOf<Set<Long>> { emptySet() }


/**
 * The hide lambda only forwards the Movie to model.hide. Whatever hiding does to the catalogue
 * shows up through hiddenIds once the view model emits a new set.
 */
@Composable
fun AdminProvider(
    model: AdminViewModel = hiltViewModel(),
    content: @Composable () -> Unit,
) {
    // Collection follows the lifecycle, so a change to either flow recomposes the provider and
    // pushes the new value into the locals below it.
    val isAdmin by model.isAdmin.collectAsStateWithLifecycle()
    val hiddenIds by model.hiddenIds.collectAsStateWithLifecycle()
    CompositionLocalProvider(
        LocalIsAdmin provides isAdmin,
        LocalHideVod provides { m -> model.hide(m) },
        LocalHiddenIds provides hiddenIds,
        content = { content() },
    )
}


/**
 * Gestore di long-press per Film/Serie:
 *  - utente normale o titolo non idoneo: restituisce `onLongClick` invariato.
 *  - admin su un titolo idoneo: il long-press apre un MENU admin (Segna come visto / Nascondi).
 */
@Composable
fun adminLongClickHandler(movie: Movie?, onLongClick: (() -> Unit)? = null): (() -> Unit)? {
    // With no provider above, isAdmin is false, so target below is null and the caller's
    // onLongClick comes back unchanged.
    val isAdmin = com.eltarex.stream.presentation.common.LocalIsAdmin.current
    val hideVod = com.eltarex.stream.presentation.common.LocalHideVod.current
    val markWatched = com.eltarex.stream.presentation.common.LocalMarkWatched.current
    val watchedIds = com.eltarex.stream.presentation.common.LocalWatchedIds.current
    val context = androidx.compose.ui.platform.LocalContext.current
    // Solo VOD con id numerico: esclusi canali live e DAZN.
    val target = movie
        ?.takeIf { isAdmin && it.id.toLongOrNull() != null && !it.id.startsWith("live_") && !it.isDazn }

    // Both flags are remembered per call site, so each card owns its own menu and confirm state.
    // The hide path clears showMenu before setting showHideConfirm, so that path never shows the
    // two dialogs together.
    var showMenu by remember { mutableStateOf(false) }
    var showHideConfirm by remember { mutableStateOf(false) }

    if (target != null) {
        if (showMenu) {
            // Recomputed on every recomposition while the menu is open. Example: id "123" becomes
            // 123L, which is looked up in watchedIds.
            val isWatched = target.id.toLongOrNull()?.let { it in watchedIds } ?: false
            // markWatched receives the negated state, and the toast is chosen from the old state.
            // A title that was not watched is marked and toasts "Segnato come visto ✓".
            AdminCardMenuDialog(
                movieName = target.name,
                posterUrl = target.posterUri,
                isWatched = isWatched,
                onToggleWatched = {
                    showMenu = false
                    markWatched(target, !isWatched)
                    Toast.makeText(
                        context,
                        if (!isWatched) "Segnato come visto ✓" else "Rimosso dai visti",
                        Toast.LENGTH_SHORT,
                    ).show()
                },
                onHide = { showMenu = false; showHideConfirm = true },
                onDismiss = { showMenu = false },
            )
        }
        // Example: a blank backdropUri with a poster set shows the poster instead. If both are
        // blank, the dialog shows only its dark placeholder.
        if (showHideConfirm) {
            HideTitleConfirmDialog(
                movieName = target.name,
                backdropUrl = target.backdropUri.ifBlank { target.posterUri },
                onConfirm = {
                    showHideConfirm = false
                    hideVod(target)
                    Toast.makeText(context, "«${target.name}» nascosto", Toast.LENGTH_SHORT).show()
                },
                onDismiss = { showHideConfirm = false },
            )
        }
    }

    // For an eligible title the caller's onLongClick is dropped and the long-press only opens the
    // menu. Example: an admin with id "42" and isDazn false gets the menu lambda. Otherwise
    // onLongClick is returned as passed, including null.
    return when {
        target != null -> ({ showMenu = true })
        else -> onLongClick
    }
}

/**
 * Menu admin mostrato al long-press su una card: contiene le due azioni admin (visto / nascondi).
 */
@Composable
fun AdminCardMenuDialog(
    movieName: String,
    posterUrl: String?,
    isWatched: Boolean,
    onToggleWatched: () -> Unit,
    onHide: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Attached to the "Segna come visto" button, so D-pad focus starts on the first action.
    val firstFocus = remember { androidx.compose.ui.focus.FocusRequester() }
    var shown by remember { mutableStateOf(false) }
    var armed by remember { mutableStateOf(false) }
    // Le azioni restano inattive per i primi 320 ms dopo l'apertura.
    LaunchedEffect(Unit) {
        // shown starts false and flips after the first composition, so both animations run from
        // 0.9 scale and 0 alpha up to 1 over 240 ms.
        shown = true
        // requestFocus can throw if the requester is not yet attached to a node. runCatching
        // discards that failure instead of crashing the dialog.
        runCatching { firstFocus.requestFocus() }
        delay(320)
        // Both buttons check armed, so a click or key event that arrives within 320 ms of opening
        // does nothing.
        armed = true
    }
    val scale by animateFloatAsState(
        if (shown) 1f else 0.9f,
        animationSpec = tween(240),
        label = "menuScale",
    )
    val alpha by animateFloatAsState(
        if (shown) 1f else 0f,
        animationSpec = tween(240),
        label = "menuAlpha",
    )

    // Disabling the platform default width lets the Box's fixed 460.dp width apply.
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = androidx.compose.ui.window.DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Box(
            modifier = Modifier
                .width(460.dp)
                .graphicsLayer {
                    // The graphics layer scales and fades without changing layout. this.alpha is
                    // needed because a bare alpha inside this block refers to the layer property,
                    // not the animated local.
                    scaleX = scale
                    scaleY = scale
                    this.alpha = alpha
                }
                .clip(RoundedCornerShape(26.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF242424).copy(alpha = 0.98f), Color(0xFF0E0E0E).copy(alpha = 0.98f)),
                    ),
                )
                .border(
                    1.dp,
                    Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.22f), Color.White.copy(alpha = 0.04f))),
                    RoundedCornerShape(26.dp),
                )
                .padding(22.dp),
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // Anteprima locandina a sinistra.
                    Box(
                        modifier = Modifier
                            .width(56.dp)
                            .height(84.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White.copy(alpha = 0.06f)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // With a null or blank URL, the faint 56 by 84 dp placeholder box stays
                        // empty.
                        if (!posterUrl.isNullOrBlank()) {
                            AsyncImage(
                                model = posterUrl,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth().height(84.dp),
                                contentScale = ContentScale.Crop,
                            )
                        }
                    }
                    Spacer(Modifier.width(16.dp))
                    // weight(1f) gives the text column the width left after the poster and spacer,
                    // so long names ellipsize after two lines.
                    Column(modifier = Modifier.weight(1f)) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(5.dp))
                                .background(NetflixRed)
                                .padding(horizontal = 7.dp, vertical = 3.dp),
                        ) {
                            Text("ADMIN", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Black)
                        }
                        Spacer(Modifier.height(7.dp))
                        Text(
                            text = movieName,
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }

                Spacer(Modifier.height(22.dp))

                // Solo le due azioni admin.
                Button(
                    onClick = { if (armed) onToggleWatched() },
                    modifier = Modifier.fillMaxWidth().focusRequester(firstFocus)
                        .tvTouchClick({ if (armed) onToggleWatched() }),
                ) {
                    // The label follows isWatched, the same value the toggle negates.
                    Text(if (isWatched) "Rimuovi visti" else "Segna come visto")
                }
                Spacer(Modifier.height(10.dp))
                // This button only calls onHide, which in adminLongClickHandler swaps the menu for
                // the confirm dialog. Nothing is hidden yet.
                Button(
                    onClick = { if (armed) onHide() },
                    modifier = Modifier.fillMaxWidth().tvTouchClick({ if (armed) onHide() }),
                    colors = ButtonDefaults.colors(containerColor = Color(0xFF3A1418)),
                ) {
                    Text("Nascondi il titolo")
                }
            }
        }
    }
}

/**
 * Conferma per nascondere un titolo: immagine in cima con il titolo in calce, poi avviso + Annulla/Nascondi.
 */
@Composable
fun HideTitleConfirmDialog(
    movieName: String,
    backdropUrl: String?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Here the requester goes on Annulla, so the default focused action cancels rather than hides.
    val firstFocus = remember { androidx.compose.ui.focus.FocusRequester() }
    var shown by remember { mutableStateOf(false) }
    var armed by remember { mutableStateOf(false) }
    // Le azioni restano inattive per i primi 320 ms dopo l'apertura.
    LaunchedEffect(Unit) {
        // Same sequence as the menu: start the entrance animation, try to focus, then unlock the
        // buttons 320 ms later.
        shown = true
        runCatching { firstFocus.requestFocus() }
        delay(320)
        armed = true
    }
    val scale by animateFloatAsState(
        if (shown) 1f else 0.9f,
        animationSpec = tween(240),
        label = "confScale",
    )
    val alpha by animateFloatAsState(
        if (shown) 1f else 0f,
        animationSpec = tween(240),
        label = "confAlpha",
    )

    // One shape serves both clip and border, so the border follows the rounded clip exactly.
    val cardShape = RoundedCornerShape(26.dp)
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = androidx.compose.ui.window.DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Box(
            modifier = Modifier
                .width(470.dp)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    this.alpha = alpha
                }
                .clip(cardShape)
                .background(Color(0xFF0E0E0E))
                .border(
                    1.dp,
                    Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.22f), Color.White.copy(alpha = 0.04f))),
                    cardShape,
                ),
        ) {
            // Immagine in cima, titolo in calce.
            Column {
                // At 470.dp wide, a 16:7 ratio gives a header about 205.6 dp tall (470 × 7 / 16).
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 7f)
                        .background(Color(0xFF1C1C1C)),
                ) {
                    // Without an image, only the dark background and the gradient remain, and the
                    // title text stays readable on them.
                    if (!backdropUrl.isNullOrBlank()) {
                        AsyncImage(
                            model = backdropUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 7f),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // Sfumatura di raccordo immagine→sfondo.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 7f)
                            .background(
                                Brush.verticalGradient(
                                    listOf(Color.Transparent, Color(0xFF0E0E0E).copy(alpha = 0.55f), Color(0xFF0E0E0E)),
                                ),
                            ),
                    )
                    // Drawn after the gradient, so it sits above it at the bottom-left of the
                    // header.
                    Text(
                        text = movieName,
                        color = Color.White,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Black,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        modifier = Modifier.align(Alignment.BottomStart).padding(start = 22.dp, end = 22.dp, bottom = 12.dp),
                    )
                }

                Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 4.dp, bottom = 24.dp)) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Rounded.WarningAmber, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color(0xFFF8C34E))
                        Spacer(Modifier.width(10.dp))
                        // The message is fixed text and does not depend on the title.
                        Text(
                            text = "Sparirà dal catalogo per tutti. Eliminato definitivamente tra 7 giorni (fino ad allora ripristinabile dal pannello).",
                            color = Color.White.copy(alpha = 0.66f),
                            fontSize = 13.sp,
                        )
                    }
                    Spacer(Modifier.height(22.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                        // Both buttons share the row equally through weight(1f), and each action
                        // goes through the armed guard.
                        Button(
                            onClick = { if (armed) onDismiss() },
                            modifier = Modifier.weight(1f).focusRequester(firstFocus)
                                .tvTouchClick({ if (armed) onDismiss() }),
                        ) { Text("Annulla") }
                        // onConfirm in adminLongClickHandler clears showHideConfirm before calling
                        // hideVod and showing the toast.
                        Button(
                            onClick = { if (armed) onConfirm() },
                            modifier = Modifier.weight(1f).tvTouchClick({ if (armed) onConfirm() }),
                            colors = ButtonDefaults.colors(containerColor = NetflixRed),
                        ) { Text("Nascondi") }
                    }
                }
            }
        }
    }
}
