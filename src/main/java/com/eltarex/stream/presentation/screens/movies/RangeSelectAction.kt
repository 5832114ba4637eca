/*
 * Zero-argument callback that passes its fixed idx to onRangeSelected each time it runs.
 */
package com.eltarex.stream.presentation.screens.movies

private class RangeSelectAction(
    private val onRangeSelected: (Int) -> Unit,
    private val idx: Int,
) : Function0<Unit> {
    override fun invoke() {
        onRangeSelected(idx)
    }
}
