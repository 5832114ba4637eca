package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.tv.material3.Text
import kotlinx.coroutines.delay

private const val USER_AGENT =
    "Mozilla/5.0 (Linux; Android TV) EltarexStream/1.0 ExoPlayer"
private const val REFERER = "https://ddlstreamitaly.cc/"

// Fase 1: hint discreto "connessione lenta, continuo a caricare…" mentre il
// caricamento prosegue.
private const val STAGE_SLOW = 1

// Fase 2: prompt "Ripara link"/"Annulla", quando il link risulta morto o lo
// stallo supera i 70s con link vivo. Il check viene ripetuto al massimo ogni 30s.
private const val STAGE_REPAIR = 2

/** Messaggio errore playback per un video interrotto prima della fine: in quel
 *  caso la riparazione del link viene sempre proposta. */
const val VIDEO_INTERRUPTED_MESSAGE = "Il video si interrompe prima della fine"

private const val STAGE_NONE = 0

/**
 * Sorveglia lo stallo del caricamento sui contenuti del catalogo: dopo 20s
 * interroga [check] (al massimo ogni 30s), mostra un hint di connessione lenta
 * e, se il link risulta morto o lo stallo supera i 70s con link vivo, propone
 * di ripararlo tramite [onRepair].
 *
 * Non mostra nulla se [repairable] è falso o se l'utente ha già chiuso il prompt.
 */
@Composable
fun StuckLinkGuard(
    player: Player,
    uri: String,
    catalogVod: Boolean,
    repairable: Boolean,
    check: suspend (String) -> LinkHealth,
    onRepair: () -> Unit,
) {
    var stage by remember(uri) { mutableIntStateOf(STAGE_NONE) }
    var dismissed by remember(uri) { mutableStateOf(false) }

    LaunchedEffect(uri) {
        // Solo contenuti VOD del catalogo.
        if (!catalogVod) return@LaunchedEffect
        delay(20_000)
        // The 70s threshold counts from here, after the 20s wait, so a live link gets the repair
        // prompt only about 90s after this uri started loading.
        val stallAt = SystemClock.elapsedRealtime()
        // Starting at zero forces a check on the first pass through the loop.
        var nextCheckAt = 0L
        while (true) {
            // Once playback starts, watching ends for this uri and does not resume until the uri
            // changes.
            if (player.isPlaying) {
                stage = STAGE_NONE
                return@LaunchedEffect
            }
            // stallAt is not reset here, so time spent paused still counts toward the 70s.
            if (player.playbackState == Player.STATE_READY) {
                // Pronto ma non in riproduzione (es. in pausa): nessun avviso.
                stage = STAGE_NONE
            } else {
                val now = SystemClock.elapsedRealtime()
                if (now >= nextCheckAt) {
                    val health = check(uri)
                    // Timed from after check returns, so a slow check does not shorten the 30s
                    // gap.
                    nextCheckAt = SystemClock.elapsedRealtime() + 30_000
                    // Stage changes only when a check runs. Between checks it keeps its last
                    // value.
                    stage = when {
                        health == LinkHealth.BROKEN -> STAGE_REPAIR // confermato morto → niente fase 1
                        // Uses now from before the check, so the check's own duration is not
                        // counted toward the 70s.
                        health == LinkHealth.ALIVE && now - stallAt >= 70_000L -> STAGE_REPAIR
                        else -> STAGE_SLOW // altrimenti continua a caricare
                    }
                }
            }
            delay(2000)
        }
    }

    // Stage is still tracked while hidden. Dismissal lasts until the uri changes.
    if (!repairable || dismissed) return

    when (stage) {
        STAGE_SLOW -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 130.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(Color(0xE6141414L))
                    .padding(horizontal = 22.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = "Connessione lenta, continuo a caricare…",
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 14.sp
                )
            }
        }
        STAGE_REPAIR -> StuckLoadingPrompt(
            onRepair = {
                dismissed = true
                onRepair()
            },
            onDismiss = { dismissed = true }
        )
    }
}

/**
 * Decide se proporre la riparazione del link per l'errore [message]:
 *  - errore DECODER/AUDIO_TRACK → mai.
 *  - errore di parsing o [VIDEO_INTERRUPTED_MESSAGE] → sempre.
 *  - altri errori → solo se [check] dà il link per morto.
 * Senza messaggio o fuori dal catalogo resta false.
 */
@Composable
fun rememberErrorRepairable(
    message: String?,
    uri: String,
    catalogVod: Boolean,
    check: suspend (String) -> LinkHealth,
): Boolean {
    // Resets to false when the message or uri changes, so a stale result is not shown while the
    // new check runs.
    var repairable by remember(message, uri) { mutableStateOf(false) }
    LaunchedEffect(message, uri) {
        if (message == null || !catalogVod) return@LaunchedEffect
        when {
            // This branch comes first, so a message containing both DECOD and PARSING is never
            // repairable.
            message.contains("DECOD") || message.contains("AUDIO_TRACK") -> repairable = false
            message.contains("PARSING") || message == VIDEO_INTERRUPTED_MESSAGE -> repairable = true
            else -> repairable = check(uri) == LinkHealth.BROKEN
        }
    }
    return repairable
}
