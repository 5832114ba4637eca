@file:JvmName("PlayerTextGuardKt")

package com.eltarex.stream.presentation.screens.videoPlayer.components

import kotlin.text.Regex

/** Id del sottotitolo esterno, riconosciuto da [PlayerTextGuard] come suffisso dell'id traccia. */
internal const val SIDELOAD_SUB_ID = "mugi-sideload"

/**
 * Tag for PlayerTextGuard's debug logs about subtitles being kept, turned off or selected.
 */
internal const val SUBS_TAG = "PlayerV2-Subs"

/**
 * Titolo marcato come lingua straniera o sottotitolato. `\b` intorno al match evita
 * corrispondenze dentro altre parole.
 */
internal val FOREIGN_TITLE = Regex("(?i)\\b(sub|eng|jap|kor|esp|fra)\\b")
