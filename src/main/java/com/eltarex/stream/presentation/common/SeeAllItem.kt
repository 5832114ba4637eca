package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Trailing "See all" item of the row. */
@Composable
fun LazyItemScope.SeeAllItem(itemDirection: ItemDirection, onSeeAll: () -> Unit) {
    // The LazyItemScope receiver limits this to lazy item content.
    SeeAllCard(direction = itemDirection, onClick = onSeeAll)
}
