/*
 * Case-insensitive name checks used to sort categories by mode; any name matching isAnimatedSeries
 * also matches isSerie.
 */
@file:JvmName("CategoriesScreenViewModelKt")

package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.MovieCategory

internal fun MovieCategory.isAnime(): Boolean = name.contains("anime", ignoreCase = true)
internal fun MovieCategory.isSerie(): Boolean = name.contains("serie", ignoreCase = true)
internal fun MovieCategory.isAnimatedSeries(): Boolean =
    name.contains("serie tv animate", ignoreCase = true)

/** ID fittizio della categoria "Tutti", in cima all'elenco. */
const val ALL_ID = "0"
