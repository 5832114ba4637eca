/*
 * Wraps the like reaction toggle as a callable object whose composable invoke draws a
 * HeroActionCircle from reactions.like, tinted green when active. Clicks go to the reaction
 * callback with the key "like". The labeled flag chooses between a 54 dp circle carrying
 * actionKeys with no Toast and a 46 dp circle with a bare Modifier and a Toast.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.api.dto.ReactionsState

/**
 * Кнопка «Нравится» в hero-блоке экрана фильма (иконка ThumbUp, зелёный акцент при
 * активации). Показывает Toast только в compact-режиме (в labeled-режиме Toast не
 * выводится) и вызывает переданный [onToggleReaction]("like").
 */
public class LikeHeroAction(
    private val reactions: ReactionsState,
    private val likeCd: String,
    private val labeled: Boolean,
    private val ctx: Context,
    private val msgLikeAdded: String,
    private val msgLikeRemoved: String,
    private val onToggleReaction: (String) -> Unit,
    private val actionKeys: Modifier,
) {
    @Composable
    public operator fun invoke() {
        HeroActionCircle(
            active = reactions.like,
            activeIcon = Icons.Filled.ThumbUp,
            inactiveIcon = Icons.Filled.ThumbUp,
            contentDescription = likeCd,
            activeTint = Color(0xFF46D369),
            onClick = {
                if (!labeled) {
                    // The text follows the state before the toggle: with reactions.like false the
                    // click adds a like, so msgLikeAdded is shown.
                    Toast.makeText(
                        ctx,
                        if (reactions.like) msgLikeRemoved else msgLikeAdded,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                onToggleReaction("like")
            },
            modifier = if (labeled) actionKeys else Modifier,
            size = if (labeled) 54.dp else 46.dp,
        )
    }
}
