/*
 * Keeps the video player's top bar and the visibility of its controls. VideoPlayerState wraps two
 * Compose states owned by the caller: a flag for whether the controls show, and the uptime of the
 * last interaction. showControls writes both of them together. VideoPlayerTopBar lays out a back
 * button, a title column, a subtitles button and an aspect button in one row. It hands each
 * callback unchanged to a TopBarButton, a TV Surface that brightens when focused.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.bebasNeue

/**
 * Visibilità dei comandi del player: li mostra e fa ripartire il timer di chiusura
 * (la schermata li nasconde dopo un po' di inattività, solo durante la riproduzione).
 */
class VideoPlayerState(
    private val controlsVisible: MutableState<Boolean>,
    private val lastInteraction: MutableLongState,
) {
    /**
     * Read-only view of the caller's state. Reading it during composition subscribes the reader to
     * changes, and writes go through showControls.
     */
    val isControlsVisible: Boolean get() = controlsVisible.value

    /** In pausa ([isPlaying] falso) i comandi restano a schermo finché non riparte la riproduzione. */
    fun showControls(isPlaying: Boolean = true) {
        // Visibility is set the same way whether playing or paused. Only the timestamp differs
        // between the two cases.
        controlsVisible.value = true
        // While playing, the uptime in ms is the reference point for inactivity. When paused, half
        // of Long.MAX_VALUE lies far beyond any uptime, so any elapsed time measured from it is
        // negative. Halving leaves room to add a timeout to it without overflow.
        lastInteraction.longValue = if (isPlaying) SystemClock.uptimeMillis() else Long.MAX_VALUE / 2
    }
}

/** Barra in alto del player: indietro, titolo ed episodio, sottotitoli e formato. */
@Composable
fun VideoPlayerTopBar(
    title: String,
    episodeName: String?,
    onBackPressed: () -> Unit,
    onOpenSubtitles: () -> Unit,
    onCycleAspect: () -> Unit,
    aspectModeLabel: String,
    modifier: Modifier = Modifier,
) {
    // Items are spaced 16dp apart, and every child is vertically centred.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TopBarButton(onClick = onBackPressed) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.player_close), tint = Color.White)
        }
        // The weight gives the titles all the width left after the three buttons take their
        // natural size. A long title is therefore cut with an ellipsis instead of pushing the
        // buttons off screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Color.White,
                fontFamily = bebasNeue,
                fontSize = 28.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Null, empty or all-space names show no second line. The check also smart-casts
            // episodeName to String for the Text below.
            if (!episodeName.isNullOrBlank()) {
                Text(
                    text = episodeName,
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The subtitles button only forwards the click, and the caller decides what opens.
        TopBarButton(onClick = onOpenSubtitles) {
            Icon(Icons.Filled.ClosedCaption, contentDescription = stringResource(R.string.player_subtitles_btn), tint = Color.White)
        }
        // Each press calls onCycleAspect. The visible label changes only when the caller passes a
        // new aspectModeLabel.
        TopBarButton(onClick = onCycleAspect) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Icon(
                    Icons.Filled.AspectRatio,
                    contentDescription = stringResource(R.string.player_aspect_cd, aspectModeLabel),
                    tint = Color.White,
                )
                // The same label appears on screen and inside the icon's content description.
                Text(aspectModeLabel, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * The same onClick goes to the Surface, which handles D-pad select, and to the tvTouchClick
 * modifier.
 */
@Composable
private fun TopBarButton(onClick: () -> Unit, content: @Composable () -> Unit) {
    // Unfocused buttons use a 10% white container and focused ones 25%, with white content in both
    // states.
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(24.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.10f),
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.25f),
            focusedContentColor = Color.White,
        ),
    ) {
        // The 10dp padding sits inside the rounded surface, around whatever content the caller
        // passes.
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) { content() }
    }
}
