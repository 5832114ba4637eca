/*
 * Renders a section's banner through HomeBanner with its image and call-to-action. bannerImage is
 * force-unwrapped, so rendering throws if it is null.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.screens.home.HomeBanner

internal class SectionBannerItem(private val section: HomeSection) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        HomeBanner(imageUrl = section.bannerImage!!, cta = section.bannerCta)
    }
}
