/*
 * Lists the two phases a MatchAlert can carry: PREMATCH or LIVE.
 */
package com.eltarex.stream.presentation.common

enum class MatchAlertPhase {
    PREMATCH,
    LIVE,
}
