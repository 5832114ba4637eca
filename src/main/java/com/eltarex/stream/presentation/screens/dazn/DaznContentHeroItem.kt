/*
 * Chooses which hero to show at the top of the DAZN content column, from the event lists, images,
 * featured event and loading flag it was built with. The choice follows a fixed priority. The
 * noEvents flag forces the brand hero. Otherwise two or more hero events give a carousel, one
 * gives a single match hero, and images alone give an image-only carousel. Failing those, a
 * featured event gives a match hero, loading gives a skeleton, and anything else falls back to the
 * brand hero. Every carousel and match hero gets the same contentFocusRequester.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznMatchHero

/** Hero item of the DAZN content column: carousel, single match, skeleton or brand hero. */
internal class DaznContentHeroItem(
    private val noEvents: Boolean,
    private val heroEvents: List<DaznEventDto>,
    private val heroImages: List<String>,
    private val country: DaznCountryDto,
    private val featured: DaznEventDto?,
    private val compact: Boolean,
    private val contentFocusRequester: FocusRequester,
    private val onWatchHero: () -> Unit,
    private val onEventClick: (DaznEventDto) -> Unit,
    private val state: DaznGoUiState.Ready,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // noEvents overrides every other input: even with hero events or images present, only the
        // brand hero is shown.
        if (noEvents) {
            // The brand hero is capped at 330 dp tall and pinned to the top start.
            Box(modifier = Modifier.heightIn(max = 330.dp), contentAlignment = Alignment.TopStart) {
                DaznBrandHero(country = country, compact = compact)
            }
        } else {
            // Branches are tested top to bottom and the first true one wins. For example, one hero
            // event together with non-empty heroImages shows the single match hero, not the image
            // carousel.
            when {
                // The carousel gets both the events and the images. featured is passed as
                // primaryEvent and may be null here.
                heroEvents.size >= 2 -> DaznHeroCarousel(
                    events = heroEvents,
                    heroImages = heroImages,
                    countryCode = country.code,
                    primaryEvent = featured,
                    country = country,
                    compact = compact,
                    featuredFocusRequester = Modifier.focusRequester(contentFocusRequester),
                    onWatch = onWatchHero,
                    onEventClick = onEventClick,
                )
                heroEvents.size == 1 -> {
                    val event = heroEvents[0]
                    // The date label is empty when status is exactly "live". Otherwise
                    // startAtLocal is formatted, or startAt when startAtLocal is null. Watching
                    // calls onEventClick with this event rather than onWatchHero.
                    DaznMatchHero(
                        event = event,
                        compact = compact,
                        rowFocusRequester = Modifier.focusRequester(contentFocusRequester),
                        dateLabel = if (event.status == "live") "" else formatEventDateTime(
                            event.startAtLocal ?: event.startAt
                        ),
                        onWatch = { onEventClick(event) },
                    )
                }
                // This branch is reached only when there are no hero events, so the carousel shows
                // images over an empty event list.
                heroImages.isNotEmpty() -> DaznHeroCarousel(
                    events = emptyList(),
                    heroImages = heroImages,
                    countryCode = country.code,
                    primaryEvent = featured,
                    country = country,
                    compact = compact,
                    featuredFocusRequester = Modifier.focusRequester(contentFocusRequester),
                    onWatch = onWatchHero,
                    onEventClick = onEventClick,
                )
                // With no hero events and no images, a featured event still gets a match hero,
                // using the same live and date rule as the single-event branch.
                featured != null -> DaznMatchHero(
                    event = featured,
                    compact = compact,
                    rowFocusRequester = Modifier.focusRequester(contentFocusRequester),
                    dateLabel = if (featured.status == "live") "" else formatEventDateTime(
                        featured.startAtLocal ?: featured.startAt
                    ),
                    onWatch = { onEventClick(featured) },
                )
                // The skeleton appears only while events load and nothing above applied. Once
                // loading ends with nothing to show, the brand hero is used instead.
                state.isLoadingEvents -> DaznHeroSkeleton(compact = compact)
                else -> DaznBrandHero(country = country, compact = compact)
            }
        }
    }
}
