/*
 * Wraps the favourite toggle as a callable object whose composable invoke draws a
 * HeroActionCircle, filled when isFavourite is true and outlined otherwise. A click first runs
 * onToggleFavourite and then, in compact mode only, shows a Toast. In labeled mode the circle also
 * joins focus navigation through the two focus requesters.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

/**
 * Кнопка «Избранное» в hero-блоке экрана фильма (иконка Filled.Favorite/FavoriteBorder).
 * Вызывает переданный [onToggleFavourite] и показывает Toast только в compact-режиме
 * (в labeled-режиме Toast не выводится).
 *
 * В labeled-режиме кнопка получает [actionsFR], а D-pad «влево» ведёт на [trailerFR].
 */
public class FavouriteHeroAction(
    private val isFavourite: Boolean,
    private val onToggleFavourite: () -> Unit,
    private val labeled: Boolean,
    private val ctx: Context,
    private val msgFavRemoved: String,
    private val msgFavAdded: String,
    private val actionKeys: Modifier,
    private val actionsFR: FocusRequester,
    private val trailerFR: FocusRequester,
) {
    @Composable
    public operator fun invoke() {
        HeroActionCircle(
            active = isFavourite,
            activeIcon = Icons.Filled.Favorite,
            inactiveIcon = Icons.Filled.FavoriteBorder,
            contentDescription = null,
            activeTint = NetflixRed.copy(alpha = 0.92f),
            onClick = {
                onToggleFavourite()
                if (!labeled) {
                    // isFavourite is a constructor value, so it still holds the pre-click state
                    // even after onToggleFavourite has run: with false the click adds, and
                    // msgFavAdded is shown.
                    Toast.makeText(
                        ctx,
                        if (isFavourite) msgFavRemoved else msgFavAdded,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            },
            modifier = if (labeled) {
                // Only this labeled branch attaches actionsFR and the left focus target; the
                // compact circle gets a bare Modifier and neither focus link.
                actionKeys
                    .focusRequester(actionsFR)
                    .focusProperties { left = trailerFR }
            } else Modifier,
            size = if (labeled) 54.dp else 46.dp,
        )
    }
}
