/*
 * Wraps the "hot" reaction toggle as a callable object whose composable invoke draws a
 * HeroActionCircle driven by reactions.hot. Clicks go to the reaction callback with the key "hot".
 * The active look is passed as an orange-to-red linear gradient with HotOrange as its base tint,
 * not as a plain tint. Labeled mode uses a 54 dp circle with actionKeys and no Toast, and compact
 * mode uses a 46 dp circle with a bare Modifier.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.api.dto.ReactionsState

/**
 * Кнопка «Hot» в hero-блоке экрана фильма (иконка Whatshot, оранжево-красный
 * градиент при активации). Показывает Toast только в compact-режиме (в labeled-режиме
 * Toast не выводится) и вызывает переданный [onToggleReaction]("hot").
 */
public class HotHeroAction(
    private val reactions: ReactionsState,
    private val labeled: Boolean,
    private val actionKeys: Modifier,
    private val hotCd: String,
    private val ctx: Context,
    private val msgHotAdded: String,
    private val msgHotRemoved: String,
    private val onToggleReaction: (String) -> Unit,
) {
    @Composable
    public operator fun invoke() {
        HeroActionCircle(
            active = reactions.hot,
            activeIcon = Icons.Filled.Whatshot,
            inactiveIcon = Icons.Filled.Whatshot,
            contentDescription = hotCd,
            activeTint = Color.Transparent, // gradient handled below
            onClick = {
                if (!labeled) {
                    // The Toast runs before onToggleReaction and reads reactions.hot as it was
                    // before the click, so true yields msgHotRemoved.
                    Toast.makeText(
                        ctx,
                        if (reactions.hot) msgHotRemoved else msgHotAdded,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                onToggleReaction("hot")
            },
            modifier = if (labeled) actionKeys else Modifier,
            gradient = Brush.linearGradient(listOf(HotOrange, HotRed)),
            gradientBaseTint = HotOrange,
            size = if (labeled) 54.dp else 46.dp,
        )
    }
}
