/*
 * Holds sixteen values captured at construction and, on each call with an untyped first argument
 * and an Int, forwards them in constructor order to lambda49, followed by both call arguments;
 * nothing is returned.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.Composer

internal class VideoPlayerScreenV2KtLambda49(private val positionMs: Long, private val durationMs: Long, private val seekTargetMs: Long?, private val speed: Float, private val subtitles: List<Pair<String, String>>, private val selectedIndex: Int, private val isLive: Boolean, private val isPlaying: Boolean, private val onSelect: Function1<Any?, Unit>, private val title: String, private val isFullscreen: Boolean, private val onDismiss: Function1<Any?, Unit>, private val onChange: Function1<Any?, Unit>, private val widthDp: Int, private val heightDp: Int, private val paddingDp: Int) : Function2<kotlin.Any?, kotlin.Int, kotlin.Unit> {
    override fun invoke(p1: kotlin.Any?, p2: kotlin.Int) {
      // The cast lets a null p1 through but throws ClassCastException for any non-Composer value
      // before lambda49 runs.
      lambda49(positionMs, durationMs, seekTargetMs, speed, subtitles, selectedIndex, isLive, isPlaying, onSelect, title, isFullscreen, onDismiss, onChange, widthDp, heightDp, paddingDp, p1 as Composer?, p2)
    }
  }
