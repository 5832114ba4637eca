/*
 * Builds the input side of the TV search screen: an on-screen keyboard pane and a grid of genre
 * tiles. NetflixTvKeyboardPane never holds the query itself. Every key, command or suggestion
 * computes a new string from the query it was given and passes it to onQueryChange, so the caller
 * must store that string and recompose with it. The pane's suggestion list and GenreShortcutGrid
 * both read the shared GENRE_SHORTCUTS list, and both emit a shortcut's query rather than its
 * label. QueryLine, KbKey, SuggestionLine and GenreTile only draw and forward clicks.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SpaceBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Base prefix for the shortcut art URLs; each GENRE_SHORTCUTS entry appends an image path to it.
 */
private val TMDB = "https://image.tmdb.org/t/p/w780"

// Rosso brand Netflix (#E50914).
private val NfRed = Color(0xFFE50914)
// Tasto inattivo: bianco al 78% su pill quasi trasparente.
private val KeyIdle = Color.White.copy(alpha = 0.78f)

/**
 * Tastiera su schermo: query in alto + mic/⎵/⌫/✕ + griglia a 6 colonne (A-Z poi 0-9) +
 * suggerimenti. La riga di input mostra il testo (troncato all'inizio) con caret lampeggiante
 * e, in caricamento, uno spinner sulla stessa riga. Sotto la griglia mostra le ricerche recenti
 * e le scorciatoie per genere.
 */
@Composable
fun NetflixTvKeyboardPane(
    query: String,
    onQueryChange: (String) -> Unit,
    onVoice: () -> Unit,
    history: List<String>,
    firstKeyFocus: FocusRequester,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
) {
    // The caller must keep the query in its own state, because each handler returns the whole new
    // text. For example, with query "ab" the backspace key sends "a" and the key "c" sends "abc".
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        QueryLine(query = query, loading = loading)

        // Riga di comandi: microfono · spazio · backspace · clear.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            KbKey(onClick = onVoice, icon = Icons.Filled.Mic, modifier = Modifier.weight(1f))
            // The space key appends without checking what the query ends with. Pressing it twice
            // on "ab" sends "ab " and then "ab  ", and an empty query becomes " ".
            KbKey(onClick = { onQueryChange(query + " ") }, icon = Icons.Filled.SpaceBar, modifier = Modifier.weight(1f))
            // dropLast on an empty string returns an empty string, so backspace on an empty query
            // still calls onQueryChange with "" instead of failing.
            KbKey(onClick = { onQueryChange(query.dropLast(1)) }, icon = Icons.AutoMirrored.Filled.Backspace, modifier = Modifier.weight(1f))
            KbKey(onClick = { onQueryChange("") }, icon = Icons.Filled.Close, modifier = Modifier.weight(1f))
        }

        // Griglia A-Z poi 0-9, 6 tasti per riga. Il primo tasto detiene il focus iniziale.
        val keysPerRow = 6
        // The 36 keys split into exactly six full rows of six, so no row needs padding.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            TV_KEYS.chunked(keysPerRow).forEachIndexed { rowIndex, row ->
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Only the key at row 0, index 0 (the "a" key) gets firstKeyFocus. The caller
                    // should request that focus only after this pane has been composed, because a
                    // FocusRequester not yet attached to any node throws when asked.
                    row.forEachIndexed { keyIndex, key ->
                        KbKey(
                            label = key,
                            onClick = { onQueryChange(query + key) },
                            modifier = Modifier.weight(1f),
                            focusRequester = if (rowIndex == 0 && keyIndex == 0) firstKeyFocus else null,
                        )
                    }
                }
            }
        }

        // Suggerimenti: fino a 4 ricerche recenti, poi le scorciatoie per genere (7 se non c'è
        // storia, altrimenti 4).
        val recent = history.take(4)
        // With no history there are 7 genre lines. With 2 history entries there are 2 recent lines
        // plus 4 genre lines, 6 in all. A longer history is capped at 4 + 4 = 8 lines.
        val genres = GENRE_SHORTCUTS.take(if (recent.isEmpty()) 7 else 4)
        Column(modifier = Modifier.padding(top = 4.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Picking a recent entry replaces the whole query with that entry rather than
            // appending to it.
            recent.forEach { line ->
                SuggestionLine(
                    text = line,
                    icon = Icons.Filled.History,
                    onClick = { onQueryChange(line) },
                )
            }
            // A genre line shows the label but sends the shortcut's query, and the two can differ:
            // the label Animazione sends cartoni.
            genres.forEach { shortcut ->
                SuggestionLine(
                    text = shortcut.label,
                    icon = Icons.Filled.Search,
                    onClick = { onQueryChange(shortcut.query) },
                )
            }
        }
    }
}

// La riga di input: lente · query (troncata all'inizio, così mentre digiti si vede la coda) ·
// caret lampeggiante · spinner in fondo a destra durante il caricamento.
@Composable
private fun QueryLine(query: String, loading: Boolean) {
    // One infinite transition drives the caret. Alpha goes from 1 to 0 in 530 ms and back again,
    // so a full blink takes 1060 ms and repeats for as long as the line stays composed.
    val infinite = rememberInfiniteTransition(label = "caret")
    val caretAlpha by infinite.animateFloat(
        initialValue = 1f, targetValue = 0f,
        animationSpec = infiniteRepeatable(tween(530), RepeatMode.Reverse),
        label = "caret-a",
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .drawBehind {
                // The underline is drawn at the row's bottom edge, y = size.height, across the
                // full width. It is drawn rather than laid out, so it takes no layout space.
                val y = size.height
                drawLine(NfRed, Offset(0f, y), Offset(size.width, y), strokeWidth = 2.dp.toPx())
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color.White.copy(alpha = 0.6f))
        Spacer(Modifier.width(10.dp))
        // An empty query shows the dimmed, unbolded placeholder Cerca, and the caret still blinks
        // after it. weight(1f, fill = false) lets short text keep its natural width, so the caret
        // sits right after the last character. The text shares the leftover width with the
        // trailing spacer, and a longer query is cut at the start, which keeps the typed end
        // visible.
        Text(
            text = query.ifEmpty { "Cerca" },
            modifier = Modifier.weight(1f, fill = false),
            color = if (query.isEmpty()) Color.White.copy(alpha = 0.45f) else Color.White,
            fontSize = 20.sp,
            fontWeight = if (query.isEmpty()) FontWeight.Normal else FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.StartEllipsis,
        )
        Box(
            modifier = Modifier
                .padding(start = 2.dp)
                .width(2.dp)
                .height(24.dp)
                .background(Color.White.copy(alpha = caretAlpha)),
        )
        // The weighted spacer takes the remaining width and pushes the optional spinner to the
        // right edge; when loading is false nothing follows it.
        Spacer(Modifier.weight(1f))
        if (loading) SearchSpinner(20.dp)
    }
}

// Spinner di ricerca a tema rosso-Netflix (anello track bianco 12%, arco rosso).
@Composable
fun SearchSpinner(size: Dp) {
    // The indicator is indeterminate because no progress value is passed, and size sets both the
    // width and the height of the ring.
    CircularProgressIndicator(
        modifier = Modifier.size(size),
        color = NfRed,
        trackColor = Color.White.copy(alpha = 0.12f),
        strokeWidth = 2.5.dp,
    )
}

/**
 * One keyboard key with a fixed 40 dp height; its width comes from the caller's modifier, here an
 * equal row weight. When both icon and label are set the icon wins. With neither set, the key
 * renders empty but stays clickable.
 */
@Composable
private fun KbKey(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    icon: ImageVector? = null,
    focusRequester: FocusRequester? = null,
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .height(40.dp)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(4.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = KeyIdle,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            pressedContainerColor = Color(0xFFD9D9D9),
            pressedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
    ) {
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
            when {
                icon != null -> Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
                label != null -> Text(text = label, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

// Riga-suggerimento piatta: icona · testo, contenitore trasparente finché non ha il focus.
@Composable
private fun SuggestionLine(text: String, icon: ImageVector, onClick: () -> Unit) {
    // Unfocused, the row has no background and only dimmed content; focus adds a 12% white fill
    // and a 1.02 scale.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(36.dp),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(4.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White.copy(alpha = 0.62f),
            focusedContainerColor = Color.White.copy(alpha = 0.12f),
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(10.dp))
            Text(
                text = text,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Lays GENRE_SHORTCUTS out in rows of `columns` equally weighted tiles, and columns must be at
 * least 1 because chunked rejects a size of zero or less. With 12 shortcuts and columns = 5, the
 * rows hold 5, 5 and 2 tiles. The last row then gets 3 empty weighted boxes, so its tiles keep the
 * same width as the rows above.
 */
@Composable
fun GenreShortcutGrid(
    columns: Int,
    onPick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = "Esplora per genere",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        GENRE_SHORTCUTS.chunked(columns).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { shortcut ->
                    GenreTile(
                        shortcut = shortcut,
                        onClick = { onPick(shortcut.query) },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Riempi l'ultima riga incompleta.
                repeat(columns - row.size) { Box(Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * Tile height follows width at a 2.4:1 ratio, so a tile 240 dp wide is 100 dp tall. Layers are
 * drawn back to front: the solid last color, the art at 55% opacity, a diagonal tint at 72%, a
 * bottom darkening, then the label. The solid color shows through while the art loads or if it
 * fails.
 */
@Composable
private fun GenreTile(shortcut: GenreShortcut, onClick: () -> Unit, modifier: Modifier) {
    Surface(
        onClick = onClick,
        modifier = modifier.aspectRatio(2.4f).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(6.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = Color.Transparent,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
        border = ClickableSurfaceDefaults.border(focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(6.dp))),
    ) {
        // clip keeps the image and gradients inside the 6 dp rounded corners, matching the shape
        // of the focused border.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(6.dp))
                .background(shortcut.colors.last()),
        ) {
            AsyncImage(
                model = shortcut.art,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                alpha = 0.55f,
                modifier = Modifier.fillMaxSize(),
            )
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Brush.linearGradient(shortcut.colors.map { it.copy(alpha = 0.72f) })),
            )
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.45f)))),
            )
            Text(
                text = shortcut.label,
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.BottomStart).padding(12.dp),
            )
        }
    }
}

/**
 * Twelve shortcuts are shared by the keyboard suggestions, which show the first 4 or 7, and by
 * GenreShortcutGrid, which shows all of them. The list order therefore decides which genres appear
 * as suggestions. Each entry gives a display label, the query sent on pick, a two-color tint list
 * and an art URL.
 */
val GENRE_SHORTCUTS = listOf(
    GenreShortcut("Documentari", "documentari", listOf(Color(0xFF0F5132), Color(0xFF198754)), "$TMDB/p8EUX6MPSNLxVwqO3fCYTi896Ro.jpg"),
    GenreShortcut("Natura e animali", "documentari animali", listOf(Color(0xFF14532D), Color(0xFF65A30D)), "$TMDB/lH22EnM0ofC7GsVGU8dAA2RXV1c.jpg"),
    GenreShortcut("Horror", "horror", listOf(Color(0xFF3B0A0A), Color(0xFF9B1C1C)), "$TMDB/AdKA2F1SzYPhSZdEbjH1Zh75UVQ.jpg"),
    GenreShortcut("Commedie", "commedie", listOf(Color(0xFF7C2D12), Color(0xFFEA8C00)), "$TMDB/jK65srQczOKTpW62wPxwwKztGgE.jpg"),
    GenreShortcut("Azione", "film azione", listOf(Color(0xFF1E1B4B), Color(0xFF4338CA)), "$TMDB/gqrnQA6Xppdl8vIb2eJc58VC1tW.jpg"),
    GenreShortcut("Fantascienza", "fantascienza", listOf(Color(0xFF082F49), Color(0xFF0E7490)), "$TMDB/8sNiAPPYU14PUepFNeSNGUTiHW.jpg"),
    GenreShortcut("Thriller", "thriller", listOf(Color(0xFF111827), Color(0xFF4B5563)), "$TMDB/i5H7zusQGsysGQ8i6P361Vnr0n2.jpg"),
    GenreShortcut("Animazione", "cartoni", listOf(Color(0xFF581C87), Color(0xFFC026D3)), "$TMDB/1ntePsIqeklfmrQJqZPncCydsqY.jpg"),
    GenreShortcut("Romantici", "romantici", listOf(Color(0xFF831843), Color(0xFFE11D48)), "$TMDB/nlPCdZlHtRNcF6C9hzUH4ebmV1w.jpg"),
    GenreShortcut("Crime e gialli", "gialli", listOf(Color(0xFF292524), Color(0xFF78716C)), "$TMDB/ejdD20cdHNFAYAN2DlqPToXKyzx.jpg"),
    GenreShortcut("Guerra", "film guerra", listOf(Color(0xFF3F3F1E), Color(0xFF6B7F2A)), "$TMDB/2lBOQK06tltt8SQaswgb8d657Mv.jpg"),
    GenreShortcut("Western", "western", listOf(Color(0xFF451A03), Color(0xFFB45309)), "$TMDB/x4biAVdPVCghBlsVIzB6NmbghIz.jpg"),
)

/**
 * Each character becomes its own one-character label, 26 letters followed by 10 digits, so
 * pressing a key appends exactly that character.
 */
private val TV_KEYS = "abcdefghijklmnopqrstuvwxyz1234567890".map { it.toString() }
