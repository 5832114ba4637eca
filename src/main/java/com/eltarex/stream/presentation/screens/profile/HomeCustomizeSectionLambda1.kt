/*
 * Renders one fixed Italian text row in the dim 14 sp style, with top padding to separate it from
 * the content above.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// List item shown when there are no customizable home sections.
internal val HomeCustomizeSectionLambda1: @Composable LazyItemScope.() -> Unit = @Composable {
    // The copy is a literal rather than a string resource, so unlike the other labels it is not
    // translated.
    androidx.tv.material3.Text(
        text = "Nessuna sezione personalizzabile al momento.",
        color = Dim,
        fontSize = 14.sp,
        modifier = Modifier.padding(top = 8.dp),
    )
}
