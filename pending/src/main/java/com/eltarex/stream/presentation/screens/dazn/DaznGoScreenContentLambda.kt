/*
 * Packages one call to daznGoScreenContent as a function object taking a Composer and an Int, so
 * the call can be stored and made again later with the same fixed arguments.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.data.api.dto.DaznEventDto

/** Re-runs the hero content with the captured arguments and composition flags. */
internal class DaznGoScreenContentLambda(
    private val heroEvents: List<DaznEventDto>,
    private val heroImages: List<String>,
    private val title: String,
    private val featured: DaznEventDto?,
    private val country: DaznCountryDto,
    private val compact: Boolean,
    private val modifier: Modifier,
    private val onRetry: () -> Unit,
    private val onEventClick: (DaznEventDto) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Every captured field is forwarded unchanged, including changed and defaults. Only the
     * composer and flags vary between calls. The values are fixed at construction, so each
     * invocation sees the arguments as they were when this object was built.
     */
    override fun invoke(composer: Composer, flags: Int) = daznGoScreenContent(
        heroEvents = heroEvents,
        heroImages = heroImages,
        title = title,
        featured = featured,
        country = country,
        compact = compact,
        modifier = modifier,
        onRetry = onRetry,
        onEventClick = onEventClick,
        changed = changed,
        defaults = defaults,
        composer = composer,
        flags = flags,
    )
}
