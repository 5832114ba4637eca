// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves.
// Written from the app's call sites, not from the library's source: only what the app uses.
package androidx.tv.material3

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Lays out [imageCard] (usually a [Surface]) with [title] below it. */
@Composable
fun StandardCardContainer(
    imageCard: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        imageCard()
        title()
    }
}
