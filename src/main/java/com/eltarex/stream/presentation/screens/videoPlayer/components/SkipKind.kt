/*
 * Two kinds of skippable segment, each paired with an Italian label for its skip action.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

enum class SkipKind(val label: String) { INTRO("SALTA SIGLA"), RECAP("SALTA RIASSUNTO") }
