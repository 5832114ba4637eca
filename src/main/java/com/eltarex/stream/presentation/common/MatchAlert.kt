/*
 * Carries one match alert: its event id, phase, both teams with nullable logos, and kickoff label.
 */
package com.eltarex.stream.presentation.common

data class MatchAlert(
    val eventId: String,
    val phase: MatchAlertPhase,
    val home: String,
    val homeLogo: String?,
    val away: String,
    val awayLogo: String?,
    val competition: String?,
    val channelName: String?,
    val kickoffLabel: String,
)
