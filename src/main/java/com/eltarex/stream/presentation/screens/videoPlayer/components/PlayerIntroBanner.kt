package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.util.Log
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.theme.bebasNeue
import com.eltarex.stream.presentation.theme.sora
import kotlin.math.sin
import kotlinx.coroutines.delay

/**
 * Banner di benvenuto del player, mostrato mentre la posizione di riproduzione
 * è compresa tra 0 e BANNER_END_MS. Stile broadcast via Compose puro:
 *  - card scura con gradient orizzontale,
 *  - bordo luminoso che percorre il perimetro,
 *  - particelle ignifere in salita sopra la card (canvas),
 *  - logo Eltarex + badge "ELTAREX STREAM · BUONA VISIONE" ed eventuale titolo,
 *  - due righe di testo centrali,
 *  - barra di progresso in basso che si riempie fino a BANNER_END_MS,
 *  - fade/scale in, fade out.
 *
 * `videoAspect` = larghezza/altezza del video (se non valido si usa 16:9).
 * Il banner viene posizionato usando la geometria del `resizeMode`
 * (Fit = letterbox, Fill = riempie, Zoom = riempie e taglia).
 */
@Composable
fun WelcomeBannerLayer(
    enabled: Boolean,
    positionMs: Long,
    durationMs: Long,
    videoAspect: Float,
    resizeMode: Int,
    title: String,
) {
    // The banner shows only while the position is in 0..16 999 ms and the duration is positive, so
    // it stays hidden until the duration is known.
    val visible = enabled && durationMs > 0 && positionMs in 0 until BANNER_END_MS
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(tween(450)) + scaleIn(tween(450), initialScale = 0.95f),
        exit = fadeOut(tween(400)),
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            val screenW = maxWidth
            val screenH = maxHeight
            // Aspects at or below 0.3, including 0, negative values and NaN (any comparison with
            // NaN is false), fall back to 16:9.
            val aspect = if (videoAspect > 0.3f) videoAspect else (16f / 9f)
            val screenAspect = screenW / screenH
            // Dimensioni rettangolo del video a schermo per ciascun resizeMode.
            val (videoW: Dp, videoH: Dp) = when (resizeMode) {
                BANNER_RESIZE_FILL -> screenW to screenH
                BANNER_RESIZE_ZOOM -> {
                    // Zoom matches the screen on the tighter side and overflows the other. For a
                    // 1920×1080 dp screen and a 2.35 video, the result is 2538×1080.
                    if (aspect >= screenAspect) (screenH * aspect) to screenH
                    else screenW to (screenW / aspect)
                }
                else -> { // FIT: scala per stare tutto nello schermo
                    // Fit keeps the whole video visible. With a 1920×1080 screen and a 2.35 video,
                    // the result is 1920×817 dp, letterboxed top and bottom.
                    if (aspect >= screenAspect) screenW to (screenW / aspect)
                    else (screenH * aspect) to screenH
                }
            }
            // This is negative when Zoom makes the video taller than the screen. The clamp on
            // bottomY keeps the banner on screen anyway.
            val vTop = (screenH - videoH) / 2
            // The height is 15% of the video height, kept within 60–140 dp. A 817 dp video gives
            // about 122.6 dp, and a 1080 dp one is capped at 140.
            val bannerH = (videoH * 0.15f).coerceIn(60.dp, 140.dp)
            // All'83% dell'altezza del video, senza uscire in basso dallo schermo.
            val bottomY = (vTop + videoH * 0.83f).coerceAtMost(screenH - bannerH)

            // Adatta la dimensione in base alla larghezza
            val bannerW = minOf(videoW * 0.94f, screenW - 24.dp).coerceAtLeast(280.dp)

            Box(
                modifier = Modifier
                    .offset(x = (screenW - bannerW) / 2, y = bottomY)
                    .size(width = bannerW, height = bannerH),
                contentAlignment = Alignment.TopStart,
            ) {
                // The progress lambda is read in the draw phase, so a position change redraws the
                // bar. For example, 8 500 ms / 17 000 gives 0.5.
                EltarexBannerCard(
                    height = bannerH,
                    progress = { (positionMs.toFloat() / BANNER_END_MS).coerceIn(0f, 1f) },
                    text = title,
                )
            }
        }
    }
}

/**
 * This is also the progress denominator, so the bar reaches full width just as the banner hides.
 */
private const val BANNER_END_MS = 17_000L

private val StrawGold = Color(0xFFF5B83D)
private val BroadcastRed = Color(0xFFE50914)
private val BroadcastRedDeep = Color(0xFF8F0A10)
private val BroadcastInk = Color(0xFF0B0A0D)
private val BroadcastBone = Color(0xFFF4ECD8)

@Composable
private fun EltarexBannerCard(
    height: Dp,
    progress: () -> Float,
    text: String,
) {
    val cardShape = RoundedCornerShape(10.dp)
    // One transition drives both loops. tick restarts every 3.2 s (particles and the border
    // sweep), and pulse swings 0→1→0 over 2.8 s (logo glow).
    val infinite = rememberInfiniteTransition(label = "mugiBanner")
    val tick by infinite.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3200, easing = LinearEasing)),
        label = "tick",
    )
    val pulse by infinite.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1400), RepeatMode.Reverse),
        label = "pulse",
    )

    val density = LocalDensity.current
    // Text and logo scale with the card height. At 100 dp: badge 17, title and footer 15.5,
    // message 21.5, logo 74 dp.
    val brandTextSp: TextUnit = with(density) { (height * 0.17f).toSp() }
    val subtitleTextSp: TextUnit = with(density) { (height * 0.155f).toSp() }
    val messageTextSp: TextUnit = with(density) { (height * 0.215f).toSp() }
    val logoSizeDp: Dp = height * 0.74f

    // The shadow comes before clip so the red glow is drawn outside the rounded card rather than
    // cut off.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .shadow(20.dp, cardShape, clip = false, ambientColor = BroadcastRed, spotColor = BroadcastRed)
            .clip(cardShape)
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFF2A0608), Color(0xF20B0A0D), Color(0xF20B0A0D), Color(0xFF2A0608))
                )
            )
            .drawWithContent {
                // ── Particelle ignifere in salita sopra la card ──
                repeat(16) { i ->
                    val seedX = ((i * 73 + 17) % 100) / 100f
                    // The seeds are fixed per index, so the 16 particles keep the same lanes each
                    // frame and are staggered in phase.
                    val seedY = ((i * 37 + 11) % 100) / 100f
                    val lift = ((tick + seedY) % 1f)
                    // 6.28 is close to 2π, giving one ±6 dp sway per rise.
                    val xJit = sin((seedX + lift) * 6.28f) * 6.dp.toPx()
                    val x = seedX * size.width + xJit
                    // At lift 0 y is 1.05×height, just below the card; at lift 1 it is
                    // −0.05×height. The card clip hides both ends.
                    val y = size.height * (1.05f - lift * 1.1f)
                    // Alpha ramps in over the first 20% of the rise, then fades to 0, peaking at
                    // 0.55.
                    val alpha = (if (lift < 0.2f) lift / 0.2f else 1f - (lift - 0.2f) / 0.8f) * 0.55f
                    // The three radii are 1.2, 2.2 and 3.2 dp. Every third particle is gold.
                    drawCircle(
                        color = if (i % 3 == 0) StrawGold.copy(alpha = alpha)
                                else BroadcastRed.copy(alpha = alpha),
                        radius = (1.2f + i % 3).let { it * density.density },
                        center = Offset(x, y),
                    )
                }
                // Particles sit above the background but under the row content; the border and bar
                // drawn next sit on top.
                drawContent()
                // ── Bordo luminoso che corre lungo il perimetro ──
                val sweepOffset = size.width * 2f * tick - size.width * 0.5f
                val sweep = Brush.linearGradient(
                    colors = listOf(BroadcastRed, StrawGold, BroadcastRed, BroadcastRedDeep),
                    start = Offset(sweepOffset, 0f),
                    end = Offset(sweepOffset + size.width * 0.6f, size.height),
                    tileMode = TileMode.Mirror,
                )
                // The stroke is centred on the card edge, so the clip cuts off its outer half.
                drawRoundRect(
                    brush = sweep,
                    cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx()),
                    style = Stroke(width = 1.6.dp.toPx()),
                )
                // ── Barra di progresso in fondo alla card ──
                val barH = 3.dp.toPx()
                drawRect(
                    color = Color.White.copy(alpha = 0.08f),
                    topLeft = Offset(0f, size.height - barH),
                    size = Size(size.width, barH),
                )
                // The fill goes over the 8%-white track, width × progress(). At 0 it draws
                // nothing.
                drawRect(
                    brush = Brush.horizontalGradient(
                        listOf(BroadcastRedDeep, BroadcastRed, StrawGold)
                    ),
                    topLeft = Offset(0f, size.height - barH),
                    size = Size(size.width * progress(), barH),
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = height * 0.22f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Box(
                modifier = Modifier
                    .size(width = logoSizeDp * 1.47f, height = logoSizeDp)
                    .drawWithContent {
                        // The glow radius comes from the larger side (the width, at 1.47:1), so it
                        // spreads past the logo box. Only the card clip stops it.
                        val discSize = size.maxDimension
                        drawCircle(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    BroadcastRed.copy(alpha = 0.30f + pulse * 0.30f),
                                    Color.Transparent,
                                ),
                            ),
                            radius = discSize * (0.50f + pulse * 0.06f),
                        )
                        // The glow is drawn first so the logo sits on top of it.
                        drawContent()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    bitmap = ImageBitmap.imageResource(id = R.drawable.logo_eltarex_m),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    filterQuality = FilterQuality.High,
                )
            }

            Box(
                modifier = Modifier
                    .padding(horizontal = height * 0.18f)
                    .width(2.dp)
                    .height(height * 0.62f)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, BroadcastRed, StrawGold, Color.Transparent))),
            )

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Text(
                        text = "ELTAREX STREAM  \u00b7  BUONA VISIONE",
                        color = StrawGold,
                        fontSize = brandTextSp,
                        fontFamily = bebasNeue,
                        letterSpacing = 2.sp,
                        // Una sola riga.
                        maxLines = 1,
                    )
                    // A blank title drops the element entirely. The leading spaces separate it
                    // from the badge.
                    if (text.isNotBlank()) {
                        Text(
                            text = "   $text",
                            color = Color.White.copy(alpha = 0.55f),
                            fontSize = subtitleTextSp,
                            fontFamily = sora,
                            fontWeight = FontWeight.Medium,
                            // Una riga, con ellissi se non entra.
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                Text(
                    text = "Contenuto offerto da videopartner.example",
                    color = Color.White,
                    fontSize = messageTextSp,
                    fontFamily = sora,
                    fontWeight = FontWeight.Bold,
                    // Una riga per ogni frase, con ellissi se non entra.
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = "Per qualsiasi problema contatta lo staff",
                    color = Color.White.copy(alpha = 0.72f),
                    fontSize = subtitleTextSp,
                    fontFamily = sora,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

// ============================================================================
//  PlayerIntroOverlay — video introduttivo.
//  E' un ExoPlayer dedicato (audio + video) sopra il player principale,
//  a piena schermata. Alla fine (ENDED) invoca `onFinished`. Se fallisce
//  parte direttamente il contenuto (non blocca mai la riproduzione).
// ============================================================================

/**
 * Video introduttivo a piena schermo. Il listener chiama `onFinished` una sola volta,
 * sia a fine video sia in caso di errore (fail-open: non blocca mai il contenuto);
 * dopo MAX_INTRO_MS viene comunque chiamato dal fail-safe temporale.
 *
 * Internamente monta un ExoPlayer "usa e getta" sulla risorsa
 * `R.raw.eltarex_intro`, mostrato su una TextureView.
 */
@OptIn(UnstableApi::class)
@Composable
fun PlayerIntroOverlay(
    onFinished: () -> Unit,
) {
    val context = LocalContext.current
    // Holding the latest callback lets the listener and the timeout call the current onFinished
    // without restarting the effects or rebuilding the player.
    val currentOnFinished by rememberUpdatedState(onFinished)

    // The player is created once per overlay composition and released only in onDispose below.
    // Leaving composition is the only path that frees it.
    val introPlayer: ExoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            // Attributi audio di default, senza gestione dell'audio focus.
            setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus = */ false)
            setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.eltarex_intro)))
            prepare()
            playWhenReady = true
        }
    }

    // ENDED -> onFinished(); errore -> onFinished() (fail-open). Una sola invocazione.
    DisposableEffect(introPlayer) {
        // This flag stops the ENDED and error paths from calling onFinished twice within one
        // effect. It is local to the effect, so the timeout below does not check it.
        var done = false
        fun finish() {
            if (!done) {
                done = true
                currentOnFinished()
            }
        }
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) finish()
            }
            override fun onPlayerError(error: PlaybackException) {
                Log.w("PlayerIntro", "intro saltata: ${error.errorCodeName}")
                finish()
            }
        }
        introPlayer.addListener(listener)
        // The listener is removed before release, so no state or error callback reaches finish()
        // while the player is being torn down.
        onDispose {
            introPlayer.removeListener(listener)
            introPlayer.release()
        }
    }

    // Fail-safe temporale: se l'ENDED non arriva, si forza il passaggio
    // al contenuto dopo MAX_INTRO_MS cosi' l'utente non resta mai appeso al nero.
    LaunchedEffect(Unit) {
        // The timer starts when the overlay enters composition, not when the video starts. After 9
        // s onFinished runs whatever state the player is in.
        delay(MAX_INTRO_MS)
        currentOnFinished()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        PlayerSurface(
            player = introPlayer,
            surfaceType = SURFACE_TYPE_TEXTURE_VIEW,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/** Tetto massimo di sicurezza per l'intro: se ENDED non arriva entro qui, si prosegue. */
private const val MAX_INTRO_MS = 9_000L

// ============================================================================
//  AP HLS detection — rileva quando la riproduzione carica dati da percorsi
//  `/aphls/` o `/apvod/`. E' il segnale silenzioso "contenuto AP",
//  invisibile a schermo.
// ============================================================================

/**
 * Restituisce `true` dal momento in cui l'analytics listener vede un caricamento
 * completato con percorso `/aphls/…` o `/apvod/…` (si resetta quando `key` cambia,
 * es. cambio sorgente). Usa un solo `addAnalyticsListener` sull'istanza player.
 */
@OptIn(UnstableApi::class)
@Composable
fun rememberApHlsSource(player: ExoPlayer, key: Any?): Boolean {
    // A new key gives a fresh false state. The effect below is keyed the same way, so the listener
    // is re-registered for the new source.
    val state = remember(key) { mutableStateOf(false) }
    DisposableEffect(player, key) {
        val listener = object : AnalyticsListener {
            override fun onLoadCompleted(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
            ) {
                val path = loadEventInfo.uri.path.orEmpty()
                // The flag only ever goes from false to true. One matching load is enough, and it
                // stays true until key changes. The match is on the URI path only, and a null path
                // counts as empty.
                if (path.contains("/aphls/") || path.contains("/apvod/")) state.value = true
            }
        }
        player.addAnalyticsListener(listener)
        onDispose { player.removeAnalyticsListener(listener) }
    }
    return state.value
}

/** Valori di resizeMode per il banner. */
const val BANNER_RESIZE_FIT = 0   // letterbox: video interno allo schermo
/**
 * Any value other than FILL or ZOOM falls to the Fit branch.
 */
const val BANNER_RESIZE_FILL = 1  // stretch: video riempie lo schermo
const val BANNER_RESIZE_ZOOM = 2  // scala uniforme: video riempie e taglia
