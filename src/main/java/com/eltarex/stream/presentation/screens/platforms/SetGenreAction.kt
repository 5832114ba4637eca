/*
 * A click action that passes its genre item to the view model's setGenre.
 */
package com.eltarex.stream.presentation.screens.platforms

/** Callback pillola genere. */
internal class SetGenreAction(private val viewModel: PlatformDetailViewModel, private val item: String) :
    () -> kotlin.Unit {
    override fun invoke() = viewModel.setGenre(item)
}
