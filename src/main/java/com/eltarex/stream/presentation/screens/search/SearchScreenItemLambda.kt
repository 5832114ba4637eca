/*
 * Provides the loading row of a lazy list, which is a 44 dp SearchSpinner centred across the row.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Elemento della lista con lo spinner centrato.
 */
internal object SearchScreenItemLambda {
    @Composable
    operator fun invoke(it: LazyItemScope) {
        // Full width lets the spinner centre horizontally, and the 80 dp top padding moves it down
        // from the list top.
        Box(Modifier.fillMaxWidth().padding(top = 80.dp), contentAlignment = Alignment.Center) { SearchSpinner(44.dp) }
    }
}
