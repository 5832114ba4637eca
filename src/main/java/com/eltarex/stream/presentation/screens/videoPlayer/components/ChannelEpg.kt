package com.eltarex.stream.presentation.screens.videoPlayer.components

/**
 * Émission en cours et émission suivante d'un canal ; null quand elles sont inconnues.
 */
data class ChannelEpg(val now: EpgProgram? = null, val next: EpgProgram? = null)
