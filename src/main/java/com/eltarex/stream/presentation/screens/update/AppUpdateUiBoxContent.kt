/*
 * Lays out the failed-update notice inside a Box: a bold warning glyph followed by the localized
 * retry label in one row. Content is an extension on BoxScope, so it can only be called from a
 * Box's content; the object keeps no state.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.R

/**
 * Contenido del aviso de actualización fallida: un icono de advertencia y la etiqueta de reintento.
 */
internal object AppUpdateUiBoxContent {

    @Composable
    fun BoxScope.Content() {
        // The row centres both texts vertically and keeps them 8 dp apart, padded 14 dp at the
        // sides and 6 dp at top and bottom.
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = "⚠",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold)
            Text(text = stringResource(R.string.update_failed_retry),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.3.sp)
        }
    }
}
