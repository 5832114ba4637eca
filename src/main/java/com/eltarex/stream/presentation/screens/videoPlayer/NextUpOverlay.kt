/*
 * Builds the "next up" panel shown near the end of an episode. invoke picks the next episode
 * through StoryNav.next and falls back to next-season wording when there is none. From the
 * caller's Compose state it derives the title, eyebrow, artwork, synopsis and countdown, then
 * hands them to NextUpCinematic. Confirming hides the overlay and passes all player, retry and
 * intro state to goToNextEpisode; cancelling hides it and sets nextEpDismissed. The class keeps no
 * state of its own, so every flag it reads or writes belongs to the player screen.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.StoryNav
import com.eltarex.stream.presentation.common.isLeanbackTv
import com.eltarex.stream.presentation.screens.videoPlayer.components.NextUpCinematic
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import com.eltarex.stream.presentation.screens.videoPlayer.components.SkipSegments

import okhttp3.OkHttpClient

/** Content of the cinematic "next up" overlay, shown inside
 * AnimatedVisibility with a 10s countdown. Plays the next episode (or
 * the next season) on confirm, or hides and dismisses the overlay.
 */
class NextUpOverlay(
    private val movie: MovieDetails,
    private val msgNextEpisodeLabel: String,
    private val skipSeg: SkipSegments?,
    private val nextSeasonId: MutableState<String?>,
    private val onPlayMovie: (String) -> Unit,
    private val viewModel: VideoPlayerScreenViewModel,
    private val introEligible: Boolean,
    private val player: ExoPlayer,
    private val playerHttp: OkHttpClient,
    private val textGuard: PlayerTextGuard,
    private val nextEpDismissed: MutableState<Boolean>,
    private val currentEpisodeIndex: MutableIntState,
    private val nextEpCountdown: MutableIntState,
    private val showNextEpOverlay: MutableState<Boolean>,
    private val currentVideoUri: MutableState<String>,
    private val subsEnabled: MutableState<Boolean>,
    private val subtitleUrl: MutableState<String?>,
    private val introActive: MutableState<Boolean>,
    private val liveFmtFallbackTried: MutableState<Boolean>,
    private val liveConnRetries: MutableIntState,
    private val vodHlsRetryTried: MutableState<Boolean>,
    private val vodNetRetries: MutableIntState,
    private val vodEndRetries: MutableIntState,
    private val spuriousEnd: MutableState<Boolean>,
    private val liveStartedAt: MutableLongState,
) {
    /**
     * This recomposes whenever the countdown, the episode index or the next-season id changes,
     * because it reads them as Compose state.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // getOrNull yields null when StoryNav.next returns an index outside the episode list. For
        // example, with 5 episodes an index of 5 gives no next episode, which leads to the
        // next-season branches below.
        val nextEp = movie.episodes.getOrNull(
            StoryNav.next(movie.id, currentEpisodeIndex.intValue, movie.episodes.size),
        )
        // The label falls back in order: the next episode's own label, then the fixed next-season
        // text when a season id is set, then msgNextEpisodeLabel.
        val nextLabel = nextEp?.label
            ?: if (nextSeasonId.value != null) "Prossima stagione" else msgNextEpisodeLabel
        // The first matching branch wins, so a known next episode always gets a non-season
        // eyebrow, even while a next-season id is set.
        val kicker = when {
            nextEp == null && nextSeasonId.value != null -> "PROSSIMA STAGIONE"
            // The story eyebrow is used only when StoryNav.activeFor reports this movie; otherwise
            // the plain next-episode eyebrow applies.
            StoryNav.activeFor(movie.id) -> "PROSSIMO DELLA STORIA"
            else -> "PROSSIMO EPISODIO"
        }
        // Locandina dell'EPISODIO successivo; la locandina della serie solo
        // come ripiego se l'episodio non espone thumbnail o se stiamo
        // saltando alla stagione successiva (episodi sconosciuti → null).
        val nextArt = nextEp?.thumbnailUrl?.takeIf(String::isNotBlank)
            ?: movie.backdropUri
        // orEmpty gives an empty synopsis when there is no next episode or it has no overview.
        val nextSynopsis = nextEp?.overview.orEmpty()
        // The remaining seconds come from caller-owned state, and this overlay never changes that
        // value.
        val count = nextEpCountdown.intValue
        // autoCount is the full length of the countdown, so with count 4 the panel shows 4 of 10
        // seconds left.
        val autoCount = 10
        // Whether the segment has post-credits content.
        val holdCredits = skipSeg?.postCredits == true
        // On Leanback TV the panel takes the TV sizes; the primary action gets focus at once, so
        // the remote's confirm key plays next without extra navigation.
        val onTv = isLeanbackTv()
        // The overlay is hidden first, then goToNextEpisode receives the same state objects, so it
        // acts on the flags and counters the player screen reads.
        val onPlayNext: () -> Unit = {
            showNextEpOverlay.value = false
            goToNextEpisode(
                movie = movie, currentEpisodeIndex = currentEpisodeIndex,
                nextSeasonId = nextSeasonId, onPlayMovie = onPlayMovie,
                currentVideoUri = currentVideoUri, subsEnabled = subsEnabled,
                subtitleUrl = subtitleUrl,
                viewModel = viewModel,
                introEligible = introEligible, introActive = introActive,
                textGuard = textGuard, player = player,
                liveFmtFallbackTried = liveFmtFallbackTried, liveConnRetries = liveConnRetries,
                vodHlsRetryTried = vodHlsRetryTried, vodNetRetries = vodNetRetries,
                vodEndRetries = vodEndRetries, spuriousEnd = spuriousEnd,
                playerHttp = playerHttp, liveStartedAt = liveStartedAt,
            )
        }
        // countdownRunning is the inverse of holdCredits: when the segment data marks post-credits
        // content, the countdown is held and the panel is told so. A null skipSeg counts as no
        // post-credits. Cancel also sets nextEpDismissed, unlike watch-now, so a dismissal can be
        // told apart from a confirmed skip.
        NextUpCinematic(
            title = nextLabel,
            eyebrow = kicker,
            imageUrl = nextArt,
            overview = nextSynopsis,
            countdownSeconds = count,
            totalSeconds = autoCount,
            countdownRunning = !holdCredits,
            hasPostCredits = holdCredits,
            isTv = onTv,
            onWatchNow = onPlayNext,
            onCancel = { showNextEpOverlay.value = false; nextEpDismissed.value = true },
        )
    }
}
