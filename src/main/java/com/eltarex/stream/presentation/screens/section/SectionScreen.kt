/*
 * Renders one catalogue section page. SectionScreen asks the view model to load the slug, collects
 * its UI state and continue-watching list, and shows a skeleton until the state is Ready, then
 * hands everything to SectionContent. SectionContent builds a LazyColumn in one of two ways. It
 * follows the server-driven sections list (hero, row, banner) when that list is non-empty, and
 * otherwise builds a fixed layout of hero, continue watching, recent and category rows. Scroll
 * position and the top bar are linked both ways: reaching the top reports the bar as visible, and
 * the bar becoming visible scrolls back to item 0. SectionHero draws the backdrop, gradients and
 * mood texts.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.data.repositories.SectionCategoryRow
import com.eltarex.stream.presentation.common.MoviesRow
import com.eltarex.stream.presentation.common.SkeletonHomeScreen
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.theme.bebasNeue
import com.eltarex.stream.presentation.utils.tvLazyColumnUpGuard
import kotlinx.coroutines.launch

private val InkAbyss = Color(0xFF0A0809)
private val TextHi = Color(0xFFF3EFEA)
/**
 * Color.copy(alpha = ...) replaces the 0xCC alpha instead of multiplying it, so the final alpha is
 * exactly 0.62 here and 0.40 on the next line.
 */
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.62f)
private val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.40f)
internal val BrandRed = Color(0xFFE50914)
internal val BrandGold = Color(0xFFD9A33A)

@Composable
fun SectionScreen(
    sectionId: String,
    onMovieClick: (Movie) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    topBarVisible: Boolean,
    viewModel: SectionViewModel = hiltViewModel()
) {
    val slug = sectionId
    // Keyed on the slug, so switching sections reruns load; it also runs again whenever this
    // composable re-enters composition.
    LaunchedEffect(slug) { viewModel.load(slug) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val continueWatching by viewModel.continueWatching.collectAsStateWithLifecycle()

    // Remembered per slug, so the mood lookup runs only when the slug changes, not on every
    // recomposition.
    val mood = remember(slug) { SectionMood.forSlug(slug) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(InkAbyss),
        contentAlignment = Alignment.TopStart
    ) {
        // Binding uiState to a local val lets the Ready branch smart-cast and read recentLabel,
        // recent, categoryRows and sections.
        when (val state = uiState) {
            is SectionUiState.Loading -> {
                SkeletonHomeScreen(modifier = Modifier.fillMaxSize())
            }
            is SectionUiState.Ready -> {
                // isAnime is true only for the three exact slugs "anime", "anime-ita" and
                // "anime-sub-ita". Any other slug, even one containing "anime", gets false.
                SectionContent(
                    mood = mood,
                    recentLabel = state.recentLabel,
                    recent = state.recent,
                    categoryRows = state.categoryRows,
                    sections = state.sections,
                    continueWatching = continueWatching,
                    onMovieClick = onMovieClick,
                    onScroll = onTopBarVisibilityChange,
                    isTopBarVisible = topBarVisible,
                    isAnime = slug == "anime" || slug == "anime-ita" || slug == "anime-sub-ita",
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

@Composable
private fun SectionContent(
    mood: SectionMood,
    recentLabel: String,
    recent: List<Movie>,
    categoryRows: List<SectionCategoryRow>,
    sections: List<HomeSection> = emptyList(),
    continueWatching: List<Movie> = emptyList(),
    onMovieClick: (Movie) -> Unit,
    onScroll: (Boolean) -> Unit,
    isTopBarVisible: Boolean,
    isAnime: Boolean = false,
    modifier: Modifier = Modifier
) {
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // pixel. Index 0 is the hero and index 1 its spacer, so scrolling until item 2 is first
    // visible turns this false.
    val shouldShowTopBar by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex <= 1 }
    }

    // Reports the top-bar state on first composition (normally true) and again on every flip, e.g.
    // false once index 2 becomes the first visible item.
    LaunchedEffect(shouldShowTopBar) { onScroll(shouldShowTopBar) }

    // When the parent makes the top bar visible again, the list animates back to the hero. This
    // also runs on first composition when the bar already starts visible.
    LaunchedEffect(isTopBarVisible) {
        if (isTopBarVisible) lazyListState.animateScrollToItem(0)
    }

    val hasContinue = continueWatching.isNotEmpty()
    val heroMovie = recent.firstOrNull()
    // Counts every movie in recent and in all category rows, so a title appearing in two rows is
    // counted twice. For example, 20 recent plus rows of 15, 15 and 10 gives 60.
    val heroTotalCount = recent.size + categoryRows.sumOf { it.movies.size }

    LazyColumn(
        state = lazyListState,
        modifier = modifier.tvLazyColumnUpGuard(
            atTopProvider = { shouldShowTopBar },
            onUpAtTop = {
                coroutineScope.launch {
                    // animateScrollToItem suspends until the scroll finishes, so the visible-bar
                    // report arrives only after the list has settled at the top.
                    lazyListState.animateScrollToItem(0)
                    onScroll(true)
                }
            }
        ),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        contentPadding = PaddingValues(bottom = 120.dp)
    ) {
        // A non-empty sections list takes full control of the layout. heroMovie, hasContinue and
        // heroTotalCount are only read by the fallback branch.
        if (sections.isNotEmpty()) {
            sections.forEach { section ->
                when (section.type) {
                    "hero" -> {
                        // Row and banner items use the raw section.id as their key, so section ids
                        // must be unique across the list, because LazyColumn rejects duplicate
                        // keys.
                        item(key = "hero_${section.id}") {
                            SectionHero(
                                mood = mood,
                                hero = section.items.firstOrNull() ?: recent.firstOrNull(),
                                totalCount = section.items.size
                            )
                        }
                        // Spacers have no key and get position-based identity, which is why only
                        // the content items carry keys.
                        item { Spacer(modifier = Modifier.height(56.dp)) }
                    }
                    "row" -> {
                        // A row whose sourceKind is "continue" shows the view model's
                        // continue-watching list instead of its own items. A row with nothing to
                        // show is dropped together with its spacer.
                        val items = if (section.sourceKind == "continue") continueWatching else section.items
                        if (items.isNotEmpty()) {
                            item(key = section.id, contentType = "row") {
                                SectionRow(
                                    title = section.title,
                                    items = items,
                                    isAnime = isAnime,
                                    onMovieClick = onMovieClick
                                )
                            }
                            item { Spacer(modifier = Modifier.height(48.dp)) }
                        }
                    }
                    "banner" -> if (!section.bannerImage.isNullOrBlank()) {
                        item(key = section.id, contentType = "banner") {
                            // SectionBannerItem(section) produces a value that is invoked with the
                            // item scope as its argument.
                            SectionBannerItem(section)(this)
                        }
                    }
                }
            }
        } else {
        // § Hero (eyebrow + display + tagline)
        item(key = "hero_${mood.display}") {
            // The key is built from the mood's display text because this branch has no section id.
            SectionHero(
                mood = mood,
                hero = heroMovie,
                totalCount = heroTotalCount
            )
        }
        item { Spacer(modifier = Modifier.height(56.dp)) }

        // § Continue watching (only if non-empty)
        if (hasContinue) {
            // This row always passes isAnime = false, whatever the section's slug.
            item(key = "row-continue", contentType = "row") {
                SectionRow(
                    title = "Continua a guardare",
                    items = continueWatching,
                    isAnime = false,
                    onMovieClick = onMovieClick
                )
            }
            item { Spacer(modifier = Modifier.height(48.dp)) }
        }

        // § Latest in this section
        if (recent.isNotEmpty()) {
            // The title comes from the Ready state's recentLabel, so it can vary per section.
            item(key = "row-recent", contentType = "row") {
                SectionRow(
                    title = recentLabel,
                    items = recent,
                    isAnime = isAnime,
                    onMovieClick = onMovieClick
                )
            }
            item { Spacer(modifier = Modifier.height(48.dp)) }
        }

        // § Category rows
        categoryRows.forEachIndexed { index, row ->
            if (row.movies.isNotEmpty()) {
                // Resolved outside the item lambda, once per row each time the list content is
                // rebuilt. It is null for slugs without a mapping.
                val audioBadge = audioLabelForSlug(row.slug)
                // Keys are built from row names, so category row names must be unique and must not
                // be "continue" or "recent", which would clash with the fixed row keys above.
                item(key = "row-${row.name}", contentType = "row") {
                    SectionRow(
                        title = row.name,
                        items = row.movies,
                        isAnime = isAnime,
                        audioBadge = audioBadge,
                        onMovieClick = onMovieClick
                    )
                }
                // index is the position in categoryRows, empty rows included, so the values
                // reaching SectionSpacerItem can skip numbers.
                item { with(SectionSpacerItem(index)) { Item() } }
            }
        }
        }
    }
}

@Composable
private fun SectionRow(
    title: String?,
    items: List<Movie>,
    isAnime: Boolean,
    audioBadge: String? = null,
    onMovieClick: (Movie) -> Unit
) {
    // The badge shows for every row in an anime section, or for any row with a mapped label. When
    // the override is null, the label is left to MoviesRow.
    MoviesRow(
        movieList = items,
        title = title,
        showAudioBadge = isAnime || audioBadge != null,
        audioLabelOverride = audioBadge,
        onMovieSelected = onMovieClick
    )
}

/** Maps the subsection slug to the audio-language chip we render on each
 *  category row. */
private fun audioLabelForSlug(slug: String?): String? = when (slug) {
    "serie-tv-ita" -> "ITA"
    "serie-tv-sub-ita", "anime-sub-ita" -> "SUB-ITA"
    "anime-ita" -> "ITA"
    else -> null
}

@Composable
internal fun SectionHero(
    mood: SectionMood,
    hero: Movie?,
    totalCount: Int
) {
    // BoxWithConstraints exposes maxWidth. A 600dp-wide window counts as compact even on TV and
    // gets a 240dp hero, 20dp side padding and a 52sp title.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val isCompact = isMobileDevice() || this.maxWidth < 620.dp
        val heroHeight = if (isCompact) 240.dp else 380.dp
        val hPad = if (isCompact) 20.dp else 56.dp
        val topPad = if (isCompact) 24.dp else 56.dp
        val titleFontSize = if (isCompact) 52.sp else 96.sp
        val titleLineHeight = if (isCompact) 50.sp else 88.sp

        // § Hero with backdrop if available, under gradient overlays
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(heroHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // Without a hero movie or with a blank backdrop URI, only the gradient layers draw
            // over the InkAbyss screen background.
            if (hero != null && hero.backdropUri.isNotBlank()) {
                // ContentScale.Crop with a vertical bias of -0.6 keeps the upper part of a wide
                // backdrop in frame. The image fades in over 180 ms.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(hero.backdropUri)
                        .crossfade(180)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    alignment = BiasAlignment(0f, -0.6f),
                    modifier = Modifier.fillMaxSize()
                )
            }
            // The vertical gradient ends in solid InkAbyss, so the hero's bottom edge blends into
            // the screen background above the first row.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0.0f to Color.Black.copy(alpha = 0.30f),
                            0.45f to Color.Black.copy(alpha = 0.20f),
                            0.85f to InkAbyss.copy(alpha = 0.85f),
                            1.0f to InkAbyss
                        )
                    )
            )
            // The horizontal gradient darkens only the left half, where the text column sits, and
            // leaves the right half clear.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.horizontalGradient(
                            0.0f to InkAbyss.copy(alpha = 0.55f),
                            0.5f to Color.Transparent,
                            1.0f to Color.Transparent
                        )
                    )
            )
            // Arrangement.Bottom stacks the texts from the bottom edge up, 28dp above the hero's
            // end, so extra height goes above the eyebrow.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = hPad, end = hPad, top = topPad, bottom = 28.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // § Accent line + eyebrow
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 32 by 2 dp bar in the mood's accent color marks the eyebrow.
                    Box(
                        modifier = Modifier
                            .width(32.dp)
                            .height(2.dp)
                            .background(mood.accent)
                    )
                    Text(
                        text = mood.eyebrow,
                        color = mood.accent,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 2.6.sp
                    )
                }
                Spacer(Modifier.height(10.dp))
                // A negative letter spacing and a line height below the font size (88sp for 96sp)
                // pack multi-line display titles tightly.
                Text(
                    text = mood.display,
                    color = TextHi,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Black,
                    fontFamily = bebasNeue,
                    letterSpacing = (-2).sp,
                    lineHeight = titleLineHeight
                )
                Spacer(Modifier.height(8.dp))
                // Limiting the width to 60% makes long taglines wrap before reaching the clearer
                // right side of the backdrop.
                Text(
                    text = mood.tagline,
                    color = TextMid,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 21.sp,
                    modifier = Modifier.fillMaxWidth(0.6f)
                )

                // § Catalogue count (only if positive)
                if (totalCount > 0) {
                    // The count line and its spacer appear only for positive totals. For example,
                    // 60 renders as "60 titoli nel catalogo", while 0 adds nothing.
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "$totalCount titoli nel catalogo",
                        color = TextLow,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.2.sp
                    )
                }
            }
        }
    }
}
