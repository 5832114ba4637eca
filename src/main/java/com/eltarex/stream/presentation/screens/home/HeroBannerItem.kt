/*
 * Draws the section's banner image and call to action as a home list item, with 12 dp of space
 * above it.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.repositories.HomeSection

internal class HeroBannerItem(
    private val section: HomeSection,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {// Bannière de la section.
        // The !! on bannerImage throws a NullPointerException when it is null, so this item must
        // only be built for sections that have a banner image.
        HomeBanner(
            imageUrl = section.bannerImage!!,
            cta = section.bannerCta,
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}
