/*
 * Wraps a callback and a fixed index into a no-argument action.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal class EpisodeSelectAction(
    private val onSelectIndex: (Int) -> Unit,
    private val i: Int,
) : () -> Unit {
    override fun invoke() = onSelectIndex(i)
}
