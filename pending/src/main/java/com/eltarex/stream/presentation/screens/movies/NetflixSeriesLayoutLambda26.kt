/*
 * Holds fourteen inputs for a piece of composable content. Each time Compose invokes it, it
 * forwards them in declaration order to netflixSeriesLayoutContent26, followed by that call's
 * Composer and Int.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

internal class NetflixSeriesLayoutLambda26(
    private val isEnabled: Boolean,
    private val icon: ImageVector,
    private val selectedIcon: ImageVector,
    private val label: String,
    private val containerColor: Color,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val contentColor: Color,
    private val background: Brush,
    private val tint: Color?,
    private val elevation: Dp,
    private val index: Int,
    private val total: Int,
    private val style: Int,
) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // The order must match the callee. icon and selectedIcon share a type, as do
        // containerColor and contentColor, and index, total and style are all Int, so a swap would
        // compile silently. tint is the only nullable input and is passed as is.
        netflixSeriesLayoutContent26(
            isEnabled,
            icon,
            selectedIcon,
            label,
            containerColor,
            onClick,
            modifier,
            contentColor,
            background,
            tint,
            elevation,
            index,
            total,
            style,
            p1,
            p2
        )
    }
}
