/*
 * Shows the detail page for a title that can be requested, reading details, a status string, a
 * catalog id and a request start time from RequestDetailsViewModel. The user can send a request,
 * or open the title once it is available. RequestDetailsScreen loads by movieId and draws a
 * backdrop and an info column; a season selector appears only for series. The button label, icon
 * and hint are picked by matching the status string. Once the start time is positive,
 * RequestProgressOverlay covers the page until closed, showing a time-based percentage until
 * status reports availability or failure.
 */
package com.eltarex.stream.presentation.screens.request

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlin.math.exp
import kotlinx.coroutines.delay

// Pagina dettaglio per i titoli non ancora nel catalogo Eltarex, con richiesta
// e overlay di avanzamento.

private val MugiRed = Color(0xFFE50914)
/**
 * Base background color. It is also the opaque end of both scrims and the placeholder/error color
 * of the image, so a missing or loading backdrop blends into the page.
 */
private val Ground = Color(0xFF0A0A0A)
/**
 * Secondary text color inside the progress overlay.
 */
private val NfxGrey = Color(0xFFB3B3B3)

/**
 * Builds the page from four view-model flows: details (null until loaded), the status string, the
 * catalog id and the request start time. The status string drives every label, icon and branch
 * below. The values handled are load_error, posting, requesting, available, limit, not_in_sc and
 * error; any other value falls to the default request state.
 */
@Composable
fun RequestDetailsScreen(
    movieId: String,
    onOpenAvailable: (Long) -> Unit,
    onBackPressed: () -> Unit,
    viewModel: RequestDetailsViewModel = hiltViewModel(),
) {
    // Keyed on movieId, so load runs once per id and again only when the id changes, not on every
    // recomposition.
    LaunchedEffect(movieId) { viewModel.load(movieId) }
    val details by viewModel.details.collectAsStateWithLifecycle()
    val status by viewModel.status.collectAsStateWithLifecycle()
    // id del titolo nel catalogo, per aprirlo quando è disponibile.
    val vodId by viewModel.vodId.collectAsStateWithLifecycle()
    // istante di invio della richiesta (0 = nessuna richiesta).
    val requestStartedAt by viewModel.requestStartedAt.collectAsStateWithLifecycle()
    // Two-column layout only on non-mobile devices at least 620dp wide. A 960dp TV gives wide =
    // true; a 600dp screen gives false and uses the bottom-aligned single column.
    val wide = !isMobileDevice() && LocalConfiguration.current.screenWidthDp >= 620
    // Remembered so the same requester stays attached to the main button across recompositions;
    // the effect keyed on d.id uses it to focus that button.
    val requester = remember { FocusRequester() }
    // stagione di cui richiedere solo quella (null = serie intera).
    var selectedSeason by remember { mutableStateOf<Int?>(null) }
    // true = l'utente ha chiuso l'overlay → mostra la pagina.
    var requestClicked by remember { mutableStateOf(false) }
    // Overlay % visibile dall'invio finché non si chiude.
    val showOverlay = requestStartedAt > 0 && !requestClicked
    // Back con l'overlay aperto lo chiude; altrimenti esce dalla pagina.
    BackHandler {
        // The handler is always enabled, so this screen consumes every back press and decides
        // itself whether to close the overlay or leave the page.
        if (showOverlay) requestClicked = true else onBackPressed()
    }
    Box(modifier = Modifier.fillMaxSize().background(Ground), contentAlignment = Alignment.TopStart) {
        // Local copy so the smart cast to non-null holds for the whole else branch; a delegated
        // state property cannot be smart-cast.
        val d = details
        if (d == null) {
            // Only the exact status load_error shows the failure text. Any other status while
            // details are still null reads as loading.
            val stateMsg = if (status == "load_error") "Impossibile caricare il titolo. Riprova." else "Caricamento…"
            Text(
                text = stateMsg,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 15.sp,
                modifier = Modifier.align(Alignment.Center),
            )
        } else {
            // Backdrop full-bleed con scrim laterale e in basso.
            AsyncImage(
                model = d.backdropUri.ifBlank { d.posterUri },
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithCache {
                        // drawWithCache builds these brushes once and rebuilds them only when the
                        // size changes. The side shade darkens the left side, where the text
                        // column sits, and fades to transparent at 85% of the width.
                        val sideShade = Brush.horizontalGradient(
                            0.0f to Ground.copy(alpha = 0.96f),
                            0.45f to Ground.copy(alpha = 0.78f),
                            0.85f to Color.Transparent,
                        )
                        // The fade starts at 62% of the height. On a 1000px-tall image it runs
                        // from 620px down to 1000px.
                        val bottomShade = Brush.verticalGradient(
                            listOf(Color.Transparent, Ground),
                            startY = size.height * 0.62f,
                            endY = size.height,
                        )
                        onDrawWithContent {
                            // Content is drawn first and the shades after it, so the gradients sit
                            // over the image rather than under it.
                            drawContent()
                            drawRect(sideShade)
                            // Painted only over the bottom 38%, the same band the gradient spans,
                            // so the image ends in solid Ground at the bottom edge.
                            drawRect(
                                brush = bottomShade,
                                topLeft = Offset(0f, size.height * 0.62f),
                                size = Size(size.width, size.height * 0.38f),
                            )
                        }
                    },
                placeholder = ColorPainter(Ground),
                error = ColorPainter(Ground),
            )

            // Blocco info: label "NON ANCORA SU ELTAREX", titolo, meta, trama, CTA.
            Column(
                modifier = Modifier
                    .align(if (wide) Alignment.CenterStart else Alignment.BottomStart)
                    .fillMaxWidth(if (wide) 0.56f else 1f)
                    .padding(start = if (wide) 72.dp else 20.dp, end = 20.dp, bottom = if (wide) 0.dp else 28.dp),
            ) {
                Text(
                    text = "NON ANCORA SU ELTAREX",
                    modifier = Modifier,
                    color = MugiRed,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 2.sp,
                )
                Spacer(Modifier.height(10.dp))
                // Title is capped at two lines; font size and line height grow with the wide
                // layout.
                Text(
                    text = d.name,
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = if (wide) 40.sp else 28.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = if (wide) 44.sp else 32.sp,
                    maxLines = 2,
                )
                Spacer(Modifier.height(10.dp))
                // Keeps only the non-blank parts, and also drops a rating of exactly "0.0".
                // Example: date "2021", blank duration, rating "7.4" and categories A, B, C, D
                // give "2021   ★ 7.4   A · B · C".
                val meta = listOfNotNull(
                    d.releaseDate.takeIf { it.isNotBlank() },
                    d.duration.takeIf { it.isNotBlank() },
                    d.tmdbRating.takeIf { it.isNotBlank() && it != "0.0" }?.let { "★ $it" },
                    d.categories.take(3).joinToString(" · ").takeIf { it.isNotBlank() },
                )
                // The spacer sits inside the check so an empty meta line leaves no gap; the
                // description below follows the same pattern.
                if (meta.isNotEmpty()) {
                    Text(
                        text = meta.joinToString("   "),
                        modifier = Modifier,
                        color = Color.White.copy(alpha = 0.75f),
                        fontSize = 14.sp,
                    )
                    Spacer(Modifier.height(16.dp))
                }
                if (d.description.isNotBlank()) {
                    Text(
                        text = d.description,
                        modifier = Modifier,
                        color = Color.White.copy(alpha = 0.86f),
                        fontSize = 15.sp,
                        lineHeight = 22.sp,
                        maxLines = 4,
                    )
                    Spacer(Modifier.height(26.dp))
                }
                // Selettore stagione per le serie: si può richiedere una sola
                // stagione. Solo prima del posting.
                if (d.tmdbType == "tv" && d.requestSeasons.size > 1 &&
                    status !in setOf("posting", "available")
                ) LazyRow(
                    modifier = Modifier.padding(bottom = 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The fixed first chip selects null, the value passed to viewModel.request for
                    // the whole series. The row only appears with more than one season, so with a
                    // single season selectedSeason stays null.
                    item(key = "all") {
                        SeasonChip(
                            label = "Serie completa",
                            selected = selectedSeason == null,
                            onClick = { selectedSeason = null },
                        )
                    }
                    // Each entry is a (season number, episode count) pair. The number serves as
                    // the item key, so numbers must be unique within requestSeasons, and it is
                    // also the value stored in selectedSeason. Example: (2, 10) shows "S2 · 10
                    // ep.".
                    items(d.requestSeasons.size, key = { d.requestSeasons[it].first }) { i ->
                        val (number, episodes) = d.requestSeasons[i]
                        SeasonChip(
                            label = "S$number · $episodes ep.",
                            selected = selectedSeason == number,
                            onClick = { selectedSeason = number },
                        )
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Opens the title only when status is available and vodId is known. In every
                    // other case, including available with a null vodId, it clears requestClicked
                    // so the overlay can show again and sends a request for the selected season or
                    // the whole series. tvTouchClick repeats the same logic for touch input.
                    Button(
                        onClick = {
                            val id = vodId
                            if (status == "available" && id != null) onOpenAvailable(id)
                            else { requestClicked = false; viewModel.request(selectedSeason) }
                        },
                        modifier = Modifier
                            .focusRequester(requester)
                            .tvTouchClick { val id = vodId; if (status == "available" && id != null) onOpenAvailable(id) else { requestClicked = false; viewModel.request(selectedSeason) } },
                        colors = ButtonDefaults.colors(
                            containerColor = if (status == "available") Color.White else MugiRed,
                            contentColor = if (status == "available") Color.Black else Color.White,
                            focusedContainerColor = Color.White,
                            focusedContentColor = Color.Black,
                        ),
                    ) {
                        // Schedule icon for both in-flight states, a check after a not_in_sc
                        // answer, and Add for everything else, including error and limit.
                        val icon = when (status) {
                            "available" -> Icons.Filled.PlayArrow
                            "posting", "requesting" -> Icons.Filled.Schedule
                            "not_in_sc" -> Icons.Filled.Check
                            else -> Icons.Default.Add
                        }
                        Icon(icon, null, modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(10.dp))
                        // error has no label of its own, so after a failure the button shows the
                        // default request label again.
                        val cta = when (status) {
                            "posting" -> "IN ARRIVO…"
                            "requesting" -> "INVIO…"
                            "available" -> "RIPRODUCI ORA"
                            "limit" -> "LIMITE RAGGIUNTO"
                            "not_in_sc" -> "RICHIESTA INVIATA"
                            else -> "RICHIEDI"
                        }
                        Text(
                            text = cta,
                            modifier = Modifier,
                            color = Color.Unspecified,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.sp,
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                // Unlike the button label, error and limit get their own hint here. Statuses not
                // listed get the default request prompt.
                val hint = when (status) {
                    "posting" -> "Lo stiamo aggiungendo su Eltarex. Puoi uscire: ti avvisiamo con una notifica appena è pronto."
                    "requesting" -> "Invio della richiesta…"
                    "available" -> "È arrivato! Buona visione."
                    "error" -> "Qualcosa è andato storto. Riprova tra poco."
                    "limit" -> "Hai raggiunto il limite di richieste per oggi. Riprova domani."
                    "not_in_sc" -> "Al momento non è disponibile alla fonte: lo staff è stato avvisato. Ti arriverà una notifica quando c'è."
                    else -> "Premi Richiedi: lo aggiungiamo su Eltarex in pochi minuti."
                }
                Text(
                    text = hint,
                    modifier = Modifier,
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 13.sp,
                )
                // Lists at most five names on a single line.
                if (d.castAndCrew.isNotEmpty()) {
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = "Con: " + d.castAndCrew.take(5).joinToString(", ") { it.realName },
                        modifier = Modifier,
                        color = Color.White.copy(alpha = 0.55f),
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                }
            }
            // Focuses the main button once details for a given id are shown. runCatching swallows
            // the exception requestFocus throws when the requester is not attached yet.
            LaunchedEffect(d.id) { runCatching { requester.requestFocus() } }

            // Overlay di avanzamento della richiesta.
            if (showOverlay) {
                // The season is read from the view model's requestedSeason, not from the local
                // selectedSeason. Example: name "X" with season 2 gives "X · Stagione 2"; null
                // leaves the name unchanged.
                val shownTitle = d.name +
                    (viewModel.requestedSeason?.let { " · Stagione ${it.toInt()}" } ?: "")
                // The overlay is composed after the page inside the same Box and fills it, so it
                // covers the page. It receives only backdropUri, with no poster fallback.
                RequestProgressOverlay(
                    title = shownTitle,
                    status = status,
                    startedAt = requestStartedAt,
                    isSeries = d.tmdbType == "tv",
                    backdrop = d.backdropUri,
                    onWatch = { vodId?.let(onOpenAvailable) },
                    onClose = { requestClicked = true },
                )
            }
        }
    }
}

/**
 * Pill used by the season selector. Selected chips use the red container and the others a 10%
 * white one; focus overrides both with white on black. The click is wired through both the Surface
 * onClick and tvTouchClick.
 */
@Composable
internal fun SeasonChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(20.dp)),
        modifier = Modifier.tvTouchClick(onClick),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) MugiRed else Color.White.copy(alpha = 0.1f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            softWrap = false,
            maxLines = 1,
        )
    }
}

// Overlay di avanzamento della richiesta: % che sale con curva asintotica fino
// al 95% e passa a 100 quando il titolo è disponibile.
@Composable
fun RequestProgressOverlay(
    title: String,
    status: String,
    startedAt: Long,
    isSeries: Boolean,
    backdrop: String? = "",
    onWatch: () -> Unit,
    onClose: () -> Unit,
) {
    // ready and failed cannot both be true. Any status outside these four, such as requesting or
    // posting, counts as still in progress.
    val ready = status == "available"
    val failed = status in setOf("not_in_sc", "error", "limit")
    // Raw target percentage. remember has no key, so this resets to 0 only when the overlay leaves
    // composition.
    var progress by remember { mutableStateOf(0f) }
    // The keys restart the effect when status moves into ready or failed. The loop tests captured
    // values, so it ends only through that cancellation and relaunch, not by noticing a new status
    // itself.
    LaunchedEffect(startedAt, ready, failed) {
        // Crescita asintotica verso il 95%, più lenta per le serie.
        val totalMs = if (isSeries) 14_000f else 6_000f
        while (!ready && !failed) {
            // Time is measured from startedAt, not from when the overlay appeared, so reopening
            // the overlay resumes at the matching percentage. A startedAt in the future clamps to
            // 0.
            val elapsed = (System.currentTimeMillis() - startedAt).coerceAtLeast(0L).toFloat()
            // Movie example (6000ms): after 6s, 1 - e^-1 ≈ 0.632, which gives 60%; after 12s about
            // 82%. A series needs 14s to reach the same 60%. The value approaches 95 but never
            // reaches it.
            progress = (1f - exp(-elapsed / totalMs)) * 95f
            // Polls four times a second; the tween below smooths the steps between samples.
            delay(250L)
        }
        // On failure the last value is kept and not reset. The percentage text and the bottom bar
        // are hidden in that state.
        if (ready) progress = 100f
    }
    // Each 250ms step becomes a 450ms tween, so the animation keeps chasing a slightly newer
    // target. shown, not progress, drives every visual and the phase labels.
    val shown by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(450),
        label = "req_progress",
    )
    // Spinner ad arco che gira attorno alla %.
    val infinite = rememberInfiniteTransition(label = "req_spin")
    // One full turn every 1400ms, linear so the speed is constant. The angle is used only while
    // the request is neither ready nor failed.
    val spin by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1400, easing = LinearEasing),
        ),
        label = "req_angle",
    )
    // Final states take precedence; otherwise the label follows shown. For a movie, shown passes
    // 30 after about 2.3s, 65 after about 6.9s and 88 after about 15.6s.
    val phaseLabel = when {
        ready -> "Pronto. Buona visione!"
        failed -> when (status) {
            "not_in_sc" -> "Al momento non è disponibile: lo staff è stato avvisato. Ti arriverà una notifica quando c'è."
            "limit" -> "Hai raggiunto il limite di richieste per oggi."
            else -> "Qualcosa è andato storto. Riprova tra poco."
        }
        shown < 30f -> "Cerchiamo la fonte migliore"
        shown < 65f -> "Prepariamo la riproduzione in alta qualità"
        shown < 88f -> if (isSeries) "Aggiungiamo gli episodi a Eltarex" else "Aggiungiamo il titolo a Eltarex"
        else -> "Quasi pronto"
    }
    // Separate requester for the overlay's action button, so focus can move there when it appears.
    val okReq = remember { FocusRequester() }
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        // isNullOrBlank covers both null and the empty default. With no image, only the black box
        // shows behind the content.
        if (!backdrop.isNullOrBlank()) {
            // An 82% black SrcAtop tint darkens the image only where it has pixels, keeping the
            // white text readable.
            AsyncImage(
                model = backdrop,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(
                    Color.Black.copy(alpha = 0.82f), BlendMode.SrcAtop,
                ),
                modifier = Modifier.fillMaxSize(),
            )
        }
        Image(
            painter = painterResource(R.drawable.logo_eltarex_lockup),
            contentDescription = "Eltarex",
            modifier = Modifier.align(Alignment.TopStart).padding(start = 56.dp, top = 40.dp).height(30.dp),
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier.size(132.dp), contentAlignment = Alignment.Center) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // The stroke is centered on the arc path, so the oval is inset by half the
                    // stroke on each side. In the 132dp box with a 6dp stroke, the oval is 126dp
                    // across and the ring's outer edge touches the bounds.
                    val stroke = 6.dp.toPx()
                    val inset = stroke / 2f
                    val arcSize = Size(size.width - stroke, size.height - stroke)
                    // Faint full-circle track drawn behind the progress arc.
                    drawArc(
                        color = Color.White.copy(alpha = 0.14f),
                        startAngle = 0f,
                        sweepAngle = 360f,
                        useCenter = false,
                        topLeft = Offset(inset, inset),
                        size = arcSize,
                        style = Stroke(width = stroke),
                    )
                    // L'arco rosso mostra la %; gira finché la richiesta è in corso.
                    val ringAngle = if (ready) -90f else if (failed) -90f else (spin - 90f)
                    // Angles start at 3 o'clock and grow clockwise, so -90 puts the arc's start at
                    // 12 o'clock; while in progress, the spin offset rotates it. The sweep is
                    // clamped to at least 3% (about 10.8 degrees), so 0% still shows a stub.
                    drawArc(
                        color = MugiRed,
                        startAngle = ringAngle,
                        sweepAngle = 360f * (shown / 100f).coerceIn(0.03f, 1f),
                        useCenter = false,
                        topLeft = Offset(inset, inset),
                        size = arcSize,
                        style = Stroke(width = stroke, cap = StrokeCap.Round),
                    )
                }
                // The center shows a check when ready, the rounded percentage while in progress,
                // and nothing on failure.
                if (ready) {
                    Icon(Icons.Filled.Check, null, modifier = Modifier.size(52.dp), tint = Color.White)
                } else if (!failed) {
                    Text("${shown.toInt()}%", color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.height(28.dp))
            Text(text = title, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Spacer(Modifier.height(10.dp))
            Text(text = phaseLabel, color = NfxGrey, fontSize = 16.sp)
            // The reassurance line appears only while the request is still in progress.
            if (!ready && !failed) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "Sarà pronta tra pochissimo. Puoi anche uscire: ti avvisiamo con una notifica.",
                    color = NfxGrey.copy(alpha = 0.75f),
                    fontSize = 13.sp,
                )
            }
            // A single action button appears only in final states: play when ready, close on
            // failure. The same lambda serves both press and touch.
            if (ready || failed) {
                Spacer(Modifier.height(26.dp))
                // In the ready case onWatch does nothing while the screen's vodId is null, because
                // the caller wraps it in vodId?.let.
                Button(
                    onClick = if (ready) onWatch else onClose,
                    modifier = Modifier.focusRequester(okReq).tvTouchClick(if (ready) onWatch else onClose),
                    colors = ButtonDefaults.colors(
                        containerColor = if (ready) Color.White else Color.White.copy(alpha = 0.18f),
                        contentColor = if (ready) Color.Black else Color.White,
                        focusedContainerColor = Color.White,
                        focusedContentColor = Color.Black,
                    ),
                ) {
                    if (ready) {
                        Icon(Icons.Filled.PlayArrow, null, modifier = Modifier.size(22.dp))
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(if (ready) "Riproduci" else "Chiudi", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
                // Keyed on both flags, so focus moves to the button when it first appears and
                // again if it switches from close to play.
                LaunchedEffect(ready, failed) {
                    runCatching { okReq.requestFocus() }
                }
            }
        }
        // The bottom bar is hidden on failure. Its fill uses the same animated value as the ring;
        // for example, shown 60 fills 60% of the width.
        if (!failed) {
            // Barra di avanzamento in basso.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(Color.White.copy(alpha = 0.1f)),
            ) {
                Box(
                    Modifier
                        .fillMaxWidth((shown / 100f).coerceIn(0f, 1f))
                        .height(4.dp)
                        .background(MugiRed),
                )
            }
        }
    }
}
