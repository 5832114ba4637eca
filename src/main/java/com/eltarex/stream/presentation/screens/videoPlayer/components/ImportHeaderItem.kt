/*
 * Draws the import section header and flips a shared expanded flag on each toggle.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.eltarex.stream.R

/** Collapsible header for the import section. */
internal class ImportHeaderItem(
    private val importExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading importExpanded.value here subscribes this item to the state, so any write to the
        // flag redraws the header in its new expanded or collapsed look.
        CollapsibleHeader(
            title = stringResource(R.string.subs_section_import),
            subtitle = stringResource(R.string.subs_section_import_sub),
            isExpanded = importExpanded.value,
            onToggle = { importExpanded.value = !importExpanded.value },
            modifier = Modifier,
        )
    }
}
