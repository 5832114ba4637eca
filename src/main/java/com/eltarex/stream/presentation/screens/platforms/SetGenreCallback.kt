/*
 * Callback that passes its fixed genre to viewModel.setGenre on each call.
 */
package com.eltarex.stream.presentation.screens.platforms

private class SetGenreCallback(
    private val viewModel: PlatformDetailViewModel,
    private val genre: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.setGenre(genre)
    }
}
