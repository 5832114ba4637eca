/*
 * Wraps the dislike reaction toggle as a callable object whose composable invoke draws one
 * HeroActionCircle from the stored reaction state. Clicks go to the reaction callback with the key
 * "dislike". The labeled flag picks the circle's size, its modifier and whether a Toast is shown.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.api.dto.ReactionsState

/**
 * Кнопка «Не нравится» в hero-блоке экрана фильма (иконка ThumbDown, красный акцент
 * при активации). Показывает Toast только в compact-режиме (в labeled-режиме Toast
 * не выводится) и вызывает переданный [onToggleReaction]("dislike").
 */
public class DislikeHeroAction(
    private val reactions: ReactionsState,
    private val dislikeCd: String,
    private val labeled: Boolean,
    private val ctx: Context,
    private val msgDislikeAdded: String,
    private val msgDislikeRemoved: String,
    private val onToggleReaction: (String) -> Unit,
    private val actionKeys: Modifier,
) {
    /**
     * As an operator invoke, a caller renders the button by calling the instance itself, as in
     * action().
     */
    @Composable
    public operator fun invoke() {
        HeroActionCircle(
            active = reactions.dislike,
            activeIcon = Icons.Filled.ThumbDown,
            inactiveIcon = Icons.Filled.ThumbDown,
            contentDescription = dislikeCd,
            activeTint = Color(0xFFFF5A5A),
            onClick = {
                if (!labeled) {
                    // The message follows the state before the toggle: with reactions.dislike true
                    // the click removes the dislike, so msgDislikeRemoved is shown.
                    Toast.makeText(
                        ctx,
                        if (reactions.dislike) msgDislikeRemoved else msgDislikeAdded,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                onToggleReaction("dislike")
            },
            modifier = if (labeled) actionKeys else Modifier,
            size = if (labeled) 54.dp else 46.dp,
        )
    }
}
