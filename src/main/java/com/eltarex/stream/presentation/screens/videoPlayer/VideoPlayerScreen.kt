/*
 * Holds the bundle keys for the player screen's arguments and a logging tag.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

object VideoPlayerScreen {
    const val MovieIdBundleKey = "movieId"
    const val AltBundleKey = "alt"
    const val SrcBundleKey = "src"
    const val TAG = "MugiPlayer"
}
