/*
 * Wraps twenty-one inputs for netflixSeriesLayoutContent62 in an object Compose can invoke as
 * content. It forwards each field in declaration order, followed by the Composer and Int of that
 * call.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails

internal class NetflixSeriesLayoutLambda62(
    private val details: MovieDetails,
    private val episodes: List<EpisodeResponse>?,
    private val isExpanded: Boolean,
    private val onToggle: () -> Unit,
    private val onSeek: (Long) -> Unit,
    private val onSkip: (Long) -> Unit,
    private val onBack: () -> Unit,
    private val onEpisode: (Any?) -> Unit,
    private val onTrailer: (Any?) -> Unit,
    private val progress: Int?,
    private val isPlaying: Boolean,
    private val onPause: () -> Unit,
    private val reactions: ReactionsState,
    private val onReact: (EngagementType) -> Unit,
    private val seasons: Map<*, *>,
    private val onSeasonChange: (Any?, Any?) -> Unit,
    private val onRetry: (Any?, Any?) -> Unit,
    private val modifier: Modifier?,
    private val index: Int,
    private val total: Int,
    private val style: Int,
) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // onSeek and onSkip take a Long, onEpisode and onTrailer take one Any?, and onSeasonChange
        // and onRetry take two. index, total and style are all Int. Paired slots accept each
        // other's values, so only argument order keeps them apart. episodes, progress and modifier
        // may be null and are not checked here.
        netflixSeriesLayoutContent62(
            details,
            episodes,
            isExpanded,
            onToggle,
            onSeek,
            onSkip,
            onBack,
            onEpisode,
            onTrailer,
            progress,
            isPlaying,
            onPause,
            reactions,
            onReact,
            seasons,
            onSeasonChange,
            onRetry,
            modifier,
            index,
            total,
            style,
            p1,
            p2
        )
    }
}
