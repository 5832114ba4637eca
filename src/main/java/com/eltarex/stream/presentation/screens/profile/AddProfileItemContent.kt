package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Item per aggiungere un profilo nel grid profili (estratto da ProfileSelectionScreen). */
class AddProfileItemContent(private val onCreateNew: () -> Unit) {

    @Composable
    fun Content(item: LazyItemScope) {
        // Holds no state; every click behaviour comes from onCreateNew.
        AddProfileTile(onCreateNew)
    }
}
