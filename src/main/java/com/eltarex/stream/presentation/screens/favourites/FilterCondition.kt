package com.eltarex.stream.presentation.screens.favourites

/** Tipo di titolo con cui filtrare i preferiti. */
enum class FilterCondition { Movies, TvShows }
