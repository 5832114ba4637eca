/*
 * Draws the header item of the search results list: the themed screen title and the settings back
 * button. In compact mode they are stacked vertically; otherwise they sit side by side. Both
 * layouts fill the width and take their horizontal insets from the caller.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.SearchResultHeaderContent(
    compact: Boolean,
    contentStart: Dp,
    contentEnd: Dp
) {
    // Compact mode stacks the title above the button and uses a smaller top padding, 26 dp against
    // 30 dp.
    if (compact) {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = contentStart, top = 26.dp, end = contentEnd, bottom = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ThemedScreenTitle()
            SettingsBackButton()
        }
    } else {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = contentStart, top = 30.dp, end = contentEnd, bottom = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ThemedScreenTitle()
            // This 12 dp gap separates title and button only in the side-by-side layout.
            Spacer(Modifier.width(12.dp))
            SettingsBackButton()
        }
    }
}
