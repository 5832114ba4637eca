/*
 * Binds the ExoPlayer, an onDone callback, a message holder, two Int state holders and a position
 * holder into a no-argument callback that forwards them all to lambda94.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPlayerScreenV2KtLambda94(private val player: ExoPlayer, private val onDone: Function0<kotlin.Unit>, private val messageState: MutableState<String?>, private val controlsState: MutableState<Int>, private val positionMs: MutableLongState, private val overlayState: MutableState<Int>) : Function0<kotlin.Unit> {
    override fun invoke() {
      lambda94(player, onDone, messageState, controlsState, positionMs, overlayState)
    }
  }
