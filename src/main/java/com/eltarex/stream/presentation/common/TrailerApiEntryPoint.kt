package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.api.EltarexApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Gives the trailer overlay, which is not injected, the singleton [EltarexApi]. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface TrailerApiEntryPoint {
    fun eltarexApi(): EltarexApi
}
