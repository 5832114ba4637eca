/*
 * Builds the player's top bar from movie details and shared mutable state, and wires up its
 * subtitle and aspect-ratio buttons. The episode index and aspect mode are read during
 * composition, so the bar recomposes when either changes. The subtitle button opens the menu
 * through shared state, and the aspect button steps the mode and shows a toast. Both buttons keep
 * the controls visible.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.VideoPlayerState
import com.eltarex.stream.presentation.screens.videoPlayer.components.VideoPlayerTopBar

internal class VideoPlayerTopBarContent(
    private val movieDetails: MovieDetails,
    private val exoPlayer: ExoPlayer,
    private val onBackPressed: () -> Unit,
    private val videoPlayerState: VideoPlayerState,
    private val context: Context,
    private val aspectLabelTpl: String,
    private val showSubtitleMenu: MutableState<Boolean>,
    private val aspectMode: MutableState<AspectMode>,
    private val currentEpisodeIndex: MutableIntState,
) {

    @Composable
    operator fun invoke() {
        // Null when the current episode index is past the episode list, e.g. index 3 with three
        // episodes.
        val episodeName = movieDetails.episodes.getOrNull(currentEpisodeIndex.intValue)?.label

        VideoPlayerTopBar(
            title             = movieDetails.name,
            episodeName       = episodeName,
            onBackPressed     = onBackPressed,
            onOpenSubtitles   = remember(videoPlayerState, exoPlayer) {
                {
                    showSubtitleMenu.value = true
                    // Shows the controls again after the tap, passing the current playing flag.
                    videoPlayerState.showControls(exoPlayer.isPlaying)
                }
            },
            onCycleAspect     = remember(context, aspectLabelTpl, videoPlayerState, exoPlayer) {
                {
                    // Moves to the mode returned by next() and writes it back, so the label passed
                    // below updates on recomposition.
                    aspectMode.value = aspectMode.value.next()
                    // Formats the template with the new mode's label as its only argument and
                    // shows the result briefly.
                    Toast.makeText(context, aspectLabelTpl.format(aspectMode.value.label), Toast.LENGTH_SHORT).show()
                    // Shows the controls again after the aspect change, passing the current
                    // playing flag as the subtitle button does.
                    videoPlayerState.showControls(exoPlayer.isPlaying)
                }
            },
            aspectModeLabel   = aspectMode.value.label,
        )
    }
}
