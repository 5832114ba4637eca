/*
 * Lists the three favourites tab choices: All, Movies and Series.
 */
package com.eltarex.stream.presentation.screens.favourites

enum class FavouriteTypeTab { All, Movies, Series }
