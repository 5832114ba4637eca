/*
 * Draws one pill of the compact Profile tab bar for entries[index]. It shows the section's icon
 * and title, is selected when the current route equals the constant's name, and reports clicks
 * with that constant.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.SelectableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

/** Scheda [index] della barra orizzontale del Profilo compatto; selezionata se è la route corrente. */
@Composable
internal fun ProfileTabBarItem(
    entries: List<ProfileScreens>,
    currentRoute: String?,
    onScreenClick: (ProfileScreens) -> Unit,
    index: Int,
) {
    // index must be within entries, or this lookup throws IndexOutOfBoundsException; a null
    // currentRoute never equals a name, so then no pill is selected.
    val screen = entries[index]
    // One lambda serves both the Surface click and tvTouchClick, so both paths report the same
    // screen.
    val onClick = { onScreenClick(screen) }
    // Unselected pills are a faint white, selected ones are red with white content, and focus
    // turns a pill white with black content.
    Surface(
        selected = currentRoute == screen.name,
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = SelectableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = SelectableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = Color.White.copy(alpha = 0.7f),
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            selectedContainerColor = BrandRed,
            selectedContentColor = Color.White,
        ),
        scale = SelectableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(imageVector = screen.icon, contentDescription = null, modifier = Modifier.size(16.dp))
            // maxLines = 1 together with softWrap = false keeps the title on one line, so the pill
            // width follows the text.
            Text(
                text = stringResource(screen.titleRes),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                softWrap = false,
            )
        }
    }
}
