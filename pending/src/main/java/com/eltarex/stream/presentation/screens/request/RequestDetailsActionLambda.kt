/*
 * Bundles an action, the request details view model, two read-only states and two mutable states
 * into a no-argument function; invoking it passes all six to runRequestDetailsLambda and returns
 * its result.
 */
package com.eltarex.stream.presentation.screens.request

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class RequestDetailsActionLambda(
    private val action: (Any?) -> Any?,
    private val viewModel: RequestDetailsViewModel,
    private val firstState: State<*>,
    private val secondState: State<*>,
    private val firstMutable: MutableState<*>,
    private val secondMutable: MutableState<*>
) : () -> Any? {
    override fun invoke(): Any? {
        return runRequestDetailsLambda(action, viewModel, firstState, secondState, firstMutable, secondMutable)
    }
}
