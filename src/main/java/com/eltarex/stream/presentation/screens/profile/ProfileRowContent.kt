/*
 * Builds the two parts of a Profile sidebar entry from a ProfileScreens constant: a headline with
 * the constant's icon and title string, and a trailing label that only the AppUpdate entry can
 * show, taken from pendingUpdateLabel().
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.screens.update.UpdateGold
import com.eltarex.stream.presentation.screens.update.pendingUpdateLabel

/** Icona e titolo di una voce della barra laterale del Profilo. */
@Composable
internal fun ProfileRowHeadline(screen: ProfileScreens) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the title text beside it already names the
        // entry.
        Icon(imageVector = screen.icon, contentDescription = null, modifier = Modifier.size(20.dp))
        Text(text = stringResource(screen.titleRes), maxLines = 1)
    }
}

/** Coda della voce: la versione in attesa accanto ad "Aggiornamenti", nulla altrove. */
@Composable
internal fun ProfileRowTrailing(screen: ProfileScreens) {
    if (screen != ProfileScreens.AppUpdate) return
    // When pendingUpdateLabel() returns null, nothing is shown, so the entry has no trailing text
    // at all.
    val pending = pendingUpdateLabel() ?: return
    Text(text = pending, color = UpdateGold, fontSize = 11.sp, fontWeight = FontWeight.Bold, maxLines = 1)
}
