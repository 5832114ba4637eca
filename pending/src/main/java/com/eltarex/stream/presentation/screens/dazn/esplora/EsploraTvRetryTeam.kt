package com.eltarex.stream.presentation.screens.dazn.esplora

private class EsploraTvRetryTeam(
    private val model: EsploraViewModel,
) : () -> Unit {
    /**
     * Bound to one view model; each call triggers retryTeam again.
     */
    override fun invoke() = model.retryTeam()
}
