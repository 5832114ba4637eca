/*
 * A function object that forwards each no-argument call to the view model's retryTeam.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

internal class EsploraTvRetryTeam(
    private val model: EsploraViewModel,
) : () -> Unit {
    override fun invoke() = model.retryTeam()
}
