/*
 * Draws a TV playback overlay over a Media3 Player: a title with an optional episode line, a large
 * play/pause button, a seek bar, a row of round action buttons and an elapsed/total time readout.
 * A polling loop copies the player's position, duration, playing and buffering flags into local
 * Compose state every 300 ms, and the layout below reads only that state. Each button either calls
 * the matching optional callback or, when that callback is null, acts on the player directly.
 * Every button then calls onControlsInteraction. The private helpers supply the two button styles,
 * the spinning buffering ring and the time formatting.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.bebasNeue
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

// ── Palette Eltarex ─────────────────────────────────────────────────────────
private val Red      = Color(0xFFE50914)
private val White    = Color.White
/**
 * Used for the episode subtitle, so it reads as secondary to the full-white title.
 */
private val WhiteDim = Color.White.copy(alpha = 0.70f)

/**
 * currentEpisodeIndex defaults to player.currentMediaItemIndex, read each time this composable is
 * called. The polling loop does not refresh it, so a media item change shows up only after a
 * recomposition or when the caller passes the index in.
 */
@Composable
fun VideoPlayerControls(
    player: Player,
    movieDetails: MovieDetails,
    focusRequester: FocusRequester,
    onControlsInteraction: () -> Unit = {},
    onSubtitlesClick: () -> Unit = {},
    onAspectRatioClick: () -> Unit = {},
    currentAspectRatioLabel: String = "Auto",
    // Callbacks opcionales; si son null se actúa directamente sobre el reproductor
    onSeekBackClick: (() -> Unit)? = null,
    onSeekForwardClick: (() -> Unit)? = null,
    onPlayPauseClick: (() -> Unit)? = null,
    // Episodio in riproduzione (il player carica un episodio alla volta).
    currentEpisodeIndex: Int = player.currentMediaItemIndex,
) {
    // ── Estado reactivo ───────────────────────────────────────────────────────
    var positionMs      by remember { mutableLongStateOf(0L) }
    // Kept at 0 while the player reports no usable duration, and the time readout treats 0 as
    // unknown.
    var durationMs      by remember { mutableLongStateOf(0L) }
    // Playback progress in the range 0..1. For example, 30,000 ms into a 120,000 ms item gives
    // 0.25.
    var positionFrac    by remember { mutableFloatStateOf(0f) }
    // isPlaying and isBuffering choose between the pause icon, the play icon and the buffering
    // ring in the centre button.
    var isPlaying       by remember { mutableStateOf(false) }
    // Mirrors playbackState == STATE_BUFFERING, so it stays true while playback is stalled even if
    // playWhenReady is set.
    var isBuffering     by remember { mutableStateOf(false) }

    // Actualiza la posición cada 300ms
    LaunchedEffect(player) {
        // The loop runs until the effect is cancelled, which happens when this composable leaves
        // composition or a different player instance is passed. The delay comes first, so the
        // first refresh lands 300 ms after start; until then the overlay shows 00:00 / --:--.
        while (true) {
            delay(300)
            // Negative positions are clamped to 0 so the formatted time never starts with a minus
            // sign.
            positionMs   = player.currentPosition.coerceAtLeast(0L)
            // Media3 reports a non-positive duration (C.TIME_UNSET) while the length is unknown.
            // Mapping that to 0 makes the total read --:-- and keeps the division below from
            // running.
            durationMs   = if (player.duration > 0) player.duration else 0L
            // The guard skips division by zero, and coerceIn keeps the fraction within 0..1 if the
            // position briefly runs past the duration.
            positionFrac = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
            isPlaying    = player.isPlaying
            // Reading the state on every tick means the ring replaces the icon within one polling
            // interval of a stall.
            isBuffering  = player.playbackState == Player.STATE_BUFFERING
        }
    }

    // Episodio actual
    val currentIndex = currentEpisodeIndex
    // The format string is filled with currentIndex + 1, so index 0 displays as episode 1.
    val episodeFormat = stringResource(id = R.string.player_ep_short)
    // getOrNull returns null for a negative index or one past the end of the list, so a stale
    // index cannot crash here.
    val currentEpisode = movieDetails.episodes.getOrNull(currentIndex)
    // The elvis operator binds first: an episode's own label wins. Without a label, a numbered
    // subtitle appears only when the list has two or more episodes. A single unlabelled episode,
    // or an out-of-range index with one episode, shows no subtitle line.
    val episodeSubtitle = currentEpisode?.label ?: if (movieDetails.episodes.size > 1)
        String.format(episodeFormat, currentIndex + 1) else null

    // ── Layout ────────────────────────────────────────────────────────────────
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        androidx.compose.ui.graphics.Color.Transparent,
                        androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.85f)
                    )
                )
            )
            .padding(horizontal = 56.dp)
            .padding(bottom = 32.dp, top = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Stacked top to bottom: title block, centre button, seek bar, then the button-and-time
        // row. The gaps come from explicit padding and Spacers, because spacedBy is 0.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // ── 1. Título + episodio ──────────────────────────────────────────
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 14.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Capped at one line so a long name cannot push the controls further down the
                // screen.
                Text(
                    text = movieDetails.name,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge.copy(
                        color           = White,
                        fontSize        = 28.sp,
                        fontWeight      = FontWeight.Black,
                        fontFamily      = bebasNeue,
                        letterSpacing   = 0.5.sp
                    )
                )
                // Skipping the Text entirely (rather than showing an empty one) leaves no blank 4
                // dp gap under the title.
                if (episodeSubtitle != null) {
                    Text(
                        text  = episodeSubtitle,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color    = WhiteDim,
                            fontSize = 14.sp
                        )
                    )
                }
            }

            // ── 2. Botón Play/Pause central ───────────────────────────────────
            Box(
                modifier         = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The fallback toggles on playWhenReady, not isPlaying. During buffering with
                // playWhenReady true, a press therefore pauses instead of calling play again.
                CenterPlayPauseBtn(
                    isPlaying   = isPlaying,
                    isBuffering = isBuffering,
                    onClick     = {
                        if (onPlayPauseClick != null) onPlayPauseClick()
                        else { if (player.playWhenReady) player.pause() else player.play() }
                        onControlsInteraction()
                    }
                )
            }

            // The seek bar below passes onControlsInteraction through its onPlayPauseClick
            // parameter, so its events report interaction the same way the buttons do.
            Spacer(Modifier.height(16.dp))

            // ── 3. Seek bar ───────────────────────────────────────────────────
            VideoPlayerSeeker(
                player                  = player,
                focusRequester          = focusRequester,
                modifier                = Modifier.fillMaxWidth(),
                onPlayPauseClick        = onControlsInteraction
            )

            // The focusGroup on the row below lets directional navigation treat the four buttons
            // as one group when moving between the seek bar and this row.
            Spacer(Modifier.height(14.dp))

            // ── 4. Fila: controles inline + tiempo ───────────────────────────
            Row(
                modifier            = Modifier
                    .fillMaxWidth()
                    .focusGroup(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment   = Alignment.CenterVertically
            ) {
                // Retroceder 10s
                InlineCircleBtn(
                    icon               = Icons.Filled.Replay10,
                    contentDescription = stringResource(id = R.string.player_back_10s_cd),
                    onClick            = {
                        if (onSeekBackClick != null) onSeekBackClick()
                        else player.seekBack()
                        onControlsInteraction()
                    }
                )

                // Adelantar 10s
                InlineCircleBtn(
                    icon               = Icons.Filled.Forward10,
                    contentDescription = stringResource(id = R.string.player_fwd_10s_cd),
                    onClick            = {
                        if (onSeekForwardClick != null) onSeekForwardClick()
                        else player.seekForward()
                        onControlsInteraction()
                    }
                )

                // Subtítulos
                InlineCircleBtn(
                    icon               = Icons.Filled.ClosedCaption,
                    contentDescription = stringResource(id = R.string.player_subtitles_btn),
                    onClick            = { onSubtitlesClick(); onControlsInteraction() }
                )

                // Aspect ratio
                InlineCircleBtn(
                    icon               = Icons.Filled.AspectRatio,
                    contentDescription = stringResource(id = R.string.player_aspect_cd, currentAspectRatioLabel),
                    onClick            = { onAspectRatioClick(); onControlsInteraction() }
                )

                // The Box after this Spacer uses fillMaxWidth. In a Row that fills only the width
                // left after the earlier children and the 12 dp gaps, which pushes the time text
                // to the right edge.
                Spacer(Modifier.width(1.dp))

                // ── Tiempo (alineado a la derecha) ────────────────────────────
                Box(
                    modifier         = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // formatDuration omits hours when they are zero and pads minutes and seconds
                    // to two digits. For example, 65,000 ms gives 01:05 and 3,725,000 ms gives
                    // 1:02:05, with the hour left unpadded.
                    val current  = formatDuration(positionMs.toDuration(DurationUnit.MILLISECONDS))
                    // A duration of 0 here means the player has not reported a length yet, so a
                    // placeholder is shown instead of 00:00.
                    val total    = if (durationMs > 0) formatDuration(durationMs.toDuration(DurationUnit.MILLISECONDS))
                                   else "--:--"
                    // Rebuilt on each 300 ms poll, because positionMs and durationMs are state
                    // reads inside this scope.
                    Text(
                        text  = "$current / $total",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color         = White,
                            fontSize      = 14.sp,
                            fontWeight    = FontWeight.SemiBold,
                            letterSpacing = 0.5.sp
                        )
                    )
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// CENTER: Botón Play/Pause grande con anillo de buffering
// ─────────────────────────────────────────────────────────────────────────────
@Composable
private fun CenterPlayPauseBtn(
    isPlaying  : Boolean,
    isBuffering: Boolean,
    onClick    : () -> Unit,
) {
    // Set by onFocusChanged on the Surface. It drives the scale, the red aura and the gradient
    // border together.
    var hasFocus   by remember { mutableStateOf(false) }
    // Animates between 1.0 and 1.15 over 180 ms whenever focus changes, rather than jumping.
    val animScale  by animateFloatAsState(
        targetValue   = if (hasFocus) 1.15f else 1.0f,
        animationSpec = tween(180),
        label         = "play_scale"
    )

    // The aura fills the outer size while the surface uses the inner size. That leaves an 8 dp
    // ring of aura at rest, and about 2 dp once the inner 80 dp grows to 92 dp at scale 1.15.
    val outerSize = 96.dp
    val innerSize = 80.dp

    // The fixed 96 dp box reserves room for the aura, so focus changes do not shift the
    // surrounding layout.
    Box(
        modifier         = Modifier.size(outerSize),
        contentAlignment = Alignment.Center
    ) {
        // Aura cuando tiene foco
        if (hasFocus) {
            // Drawn before the Surface, so it sits behind the button and shows only as a
            // translucent rim around it.
            Box(
                modifier = Modifier
                    .size(outerSize)
                    .background(color = Red.copy(alpha = 0.28f), shape = CircleShape)
            )
        }

        // graphicsLayer comes before border in the modifier chain, so the border scales with the
        // button. When unfocused, the border has zero width and a transparent brush rather than
        // being removed.
        Surface(
            onClick  = onClick,
            modifier = Modifier
                .size(innerSize)
                .graphicsLayer { scaleX = animScale; scaleY = animScale }
                .onFocusChanged { hasFocus = it.isFocused }
                .tvTouchClick(onClick)
                .border(
                    width = if (hasFocus) 3.dp else 0.dp,
                    brush = if (hasFocus)
                        androidx.compose.ui.graphics.Brush.linearGradient(
                            listOf(Red, White, Red)
                        )
                    else
                        androidx.compose.ui.graphics.Brush.linearGradient(
                            listOf(androidx.compose.ui.graphics.Color.Transparent,
                                   androidx.compose.ui.graphics.Color.Transparent)
                        ),
                    shape = CircleShape
                ),
            shape  = ClickableSurfaceDefaults.shape(shape = CircleShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor        = Red,
                contentColor          = White,
                focusedContainerColor = androidx.compose.ui.graphics.Color(0xFFFF2030),
                focusedContentColor   = White,
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(elevationColor = Red, elevation = 18.dp)
            )
        ) {
            // Matches the surface size so the icon or ring stays centred however the content is
            // scaled.
            Box(
                modifier         = Modifier.size(innerSize),
                contentAlignment = Alignment.Center
            ) {
                // Buffering takes priority, so the ring replaces the play/pause icon whatever
                // isPlaying says.
                if (isBuffering) {
                    // Anillo de buffering animado
                    BufferingRing()
                } else {
                    // Shows Pause while playing and PlayArrow otherwise. The null description
                    // leaves the button without a spoken label.
                    Icon(
                        imageVector        = if (isPlaying) Icons.Filled.Pause
                                              else Icons.Filled.PlayArrow,
                        contentDescription = null,
                        modifier           = Modifier.size(60.dp),
                        tint               = White
                    )
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// INLINE: Botón circular pequeño (controles inline)
// ─────────────────────────────────────────────────────────────────────────────
@Composable
private fun InlineCircleBtn(
    icon              : ImageVector,
    contentDescription: String,
    size              : Dp = 52.dp,
    onClick           : () -> Unit
) {
    // Each inline button keeps its own focus flag, so only the focused one scales and shows the
    // border.
    var hasFocus  by remember { mutableStateOf(false) }
    // Same 1.0 to 1.15 growth as the centre button, but with a faster 150 ms tween.
    val animScale by animateFloatAsState(
        targetValue   = if (hasFocus) 1.15f else 1.0f,
        animationSpec = tween(150),
        label         = "inline_scale"
    )

    // Reuses the centre button's focus treatment (scale, gradient border, red glow) on a faint
    // white container that brightens from 8% to 18% opacity when focused.
    Surface(
        onClick  = onClick,
        modifier = Modifier
            .size(size)
            .graphicsLayer { scaleX = animScale; scaleY = animScale }
            .onFocusChanged { hasFocus = it.isFocused }
            .tvTouchClick(onClick)
            .border(
                width = if (hasFocus) 3.dp else 0.dp,
                brush = if (hasFocus)
                    androidx.compose.ui.graphics.Brush.linearGradient(
                        listOf(Red, White, Red)
                    )
                else
                    androidx.compose.ui.graphics.Brush.linearGradient(
                        listOf(androidx.compose.ui.graphics.Color.Transparent,
                               androidx.compose.ui.graphics.Color.Transparent)
                    ),
                shape = CircleShape
            ),
        shape  = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor        = Color.White.copy(alpha = 0.08f),
            contentColor          = White,
            focusedContainerColor = Color.White.copy(alpha = 0.18f),
            focusedContentColor   = White,
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(elevationColor = Red, elevation = 18.dp)
        )
    ) {
        // The default 52 dp button leaves 12 dp of padding on each side of the 28 dp icon.
        Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
            // Unlike the centre icon, this one carries the caller's description, including the
            // aspect-ratio label passed into the string resource.
            Icon(
                imageVector        = icon,
                contentDescription = contentDescription,
                modifier           = Modifier.size(28.dp),
                tint               = White
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Anillo de buffering animado
// ─────────────────────────────────────────────────────────────────────────────
@Composable
private fun BufferingRing() {
    // The transition restarts on each entry into composition, so the ring always begins from angle
    // 0 when buffering starts.
    val transition = rememberInfiniteTransition(label = "buf")
    // Rotates the angle from 0 to 360 in 800 ms with linear easing and restarts, giving a constant
    // speed of 0.45 degrees per millisecond.
    val angle by transition.animateFloat(
        initialValue  = 0f,
        targetValue   = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing)
        ),
        label = "buf_angle"
    )
    // A 40 dp ring inside the 80 dp button leaves 20 dp of margin on each side.
    Canvas(modifier = Modifier.size(40.dp)) {
        // Converted to pixels inside the draw scope, so the 4 dp stroke matches the screen
        // density.
        val sw = 4.dp.toPx()
        // Round caps give the moving 90 degree arc rounded ends. That arc starts at the animated
        // angle, measured clockwise from the 3 o'clock position, over a faint full circle.
        val stroke = Stroke(width = sw, cap = StrokeCap.Round)
        // Fondo tenue
        drawArc(
            color      = White.copy(alpha = 0.30f),
            startAngle = 0f, sweepAngle = 360f,
            useCenter  = false, style = stroke
        )
        // Parte animada
        drawArc(
            color      = White,
            startAngle = angle, sweepAngle = 90f,
            useCenter  = false, style = stroke
        )
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Util
// ─────────────────────────────────────────────────────────────────────────────
private fun formatDuration(duration: Duration): String =
    duration.toComponents { h, m, s, _ ->
        if (h > 0)
            "$h:${m.toString().padStart(2, '0')}:${s.toString().padStart(2, '0')}"
        else
            "${m.toString().padStart(2, '0')}:${s.toString().padStart(2, '0')}"
    }
