/*
 * Wraps the compact platform header as grid item content. The item scope is ignored, and the
 * stored name, slug, total, logos, domain and brand color are forwarded to CompactPlatformHeader
 * on every composition.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Item grid: header compatto (compact). */
internal class PlatformDetailGridCompactHeaderItem(
    private val name: String,
    private val slug: String,
    private val total: Int,
    private val logoSvg: String?,
    private val logo: String?,
    private val domain: String,
    private val brandColor: Color,
) : @Composable (LazyGridItemScope) -> kotlin.Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) =
        CompactPlatformHeader(name, slug, total, logoSvg, logo, domain, brandColor)
}
