/*
 * A click action that passes key, which may be null, to the view model's setType.
 */
package com.eltarex.stream.presentation.screens.platforms

/** Callback pillola tipo. */
internal class SetTypeAction(private val viewModel: PlatformDetailViewModel, private val key: String?) : () -> kotlin.Unit {
    override fun invoke() = viewModel.setType(key)
}
