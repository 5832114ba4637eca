/*
 * Moves focus to the dialog root once, when this effect first enters composition.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
internal fun PermissionRequiredDialogFocusEffect(rootFR: FocusRequester) {
    LaunchedEffect(Unit) {
        // Any failure, such as an unattached requester, is swallowed.
        runCatching { rootFR.requestFocus() }
    }
}
