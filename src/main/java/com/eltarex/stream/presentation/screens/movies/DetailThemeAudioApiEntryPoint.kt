package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.api.EltarexApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint da cui [DetailThemeAudio] prende l'[EltarexApi] per risolvere la sigla.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DetailThemeAudioApiEntryPoint {
    fun eltarexApi(): EltarexApi
}
