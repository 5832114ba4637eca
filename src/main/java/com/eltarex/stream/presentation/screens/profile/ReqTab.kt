/*
 * Request tabs, each pairing an Italian display label with a lowercase state key.
 */
package com.eltarex.stream.presentation.screens.profile

internal enum class ReqTab(val label: String, val state: String) {
    Pending("In attesa", "pending"),
    Arrived("Arrivate", "arrived"),
    Unavailable("Non disponibili", "unavailable"),
}
