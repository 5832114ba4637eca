/*
 * Shows one collection as a grid of numbered posters, keyed by slug, with a back button and a
 * header above them. The screen asks the view model to load the slug, marks the top bar visible
 * and collects the view model's state. While that state is null it shows only a centered loader.
 * Once the collection is present, the available width picks a 3- or 6-column layout, and the same
 * flag selects the header and poster variants. HeaderContent and CollectionPosterCard draw the
 * header block and the individual poster cards.
 */
package com.eltarex.stream.presentation.screens.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.CollectionDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

private val InkAbyss = Color(0xFF0A0809)
private val TextHi = Color(0xFFF3EFEA)
/**
 * copy replaces the alpha from the hex literal, so the resulting colour has alpha 0.62, not 0xCC.
 */
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.62f)
private val BrandRed = Color(0xFFE50914)

/**
 * Pagina di una collezione AI: intestazione con nome e descrizione, poi le locandine numerate.
 * Finché la collezione non è caricata si vede il loader.
 */
@Composable
fun CollectionDetailScreen(
    slug: String,
    onMovieClick: (Movie) -> Unit,
    onBack: () -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    viewModel: CollectionDetailViewModel = hiltViewModel(),
) {
    // Keyed on slug, so a new slug cancels the running load and starts another; recompositions
    // with the same slug don't reload.
    LaunchedEffect(slug) { viewModel.load(slug) }
    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onTopBarVisibilityChange(true) }
    // Collection pauses while the lifecycle is below STARTED, so a backgrounded screen stops
    // reading state.
    val data by viewModel.state.collectAsStateWithLifecycle()

    // BoxWithConstraints provides the maxWidth used below to choose the layout.
    BoxWithConstraints(Modifier.fillMaxSize().background(InkAbyss)) {
        // Copied into a local val because a delegated property can't be smart-cast after the null
        // check.
        val collection = data
        if (collection == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { MugiSkullLoader(84.dp) }
            // Early return leaves only the loader until the state turns non-null.
            return@BoxWithConstraints
        }
        // For example, a 600dp-wide window on a non-mobile device is compact and gets 3 columns;
        // at 620dp or more it gets 6.
        val compact = isMobileDevice() || maxWidth < 620.dp
        // Both poster builders are created once here and then called per grid cell with the item
        // scope and the index.
        val compactPoster = CollectionPosterItem(collection, onMovieClick)
        val poster = CollectionSecondPosterItem(collection, onMovieClick)
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (compact) 3 else 6),
            modifier = Modifier.fillMaxSize(),
            contentPadding = if (compact) PaddingValues(12.dp) else PaddingValues(start = 56.dp, top = 40.dp, end = 56.dp, bottom = 64.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // maxLineSpan makes the back button fill a whole row in both the 3- and 6-column
            // layouts.
            item(key = "collection_back", span = { GridItemSpan(maxLineSpan) }) { BackPill(onBack) }
            item(key = "collection_header", span = { GridItemSpan(maxLineSpan) }) {
                if (compact) CollectionHeroHeaderCompactItem(collection)(this) else CollectionHeroHeaderItem(collection)(this)
            }
            // Keys come from item ids, so ids must be unique and must not equal the two fixed
            // header keys; Compose rejects duplicate keys in a lazy grid.
            items(collection.items.size, key = { collection.items[it].id }) {
                if (compact) compactPoster(this, it) else poster(this, it)
            }
        }
    }
}

@Composable
private fun BackPill(onBack: () -> Unit) {
    // Grid cells give a fixed width, and the Box lets the pill wrap its label instead of
    // stretching across the row.
    Box {
        Surface(
            onClick = onBack,
            modifier = Modifier.tvTouchClick(onBack),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.08f),
                contentColor = TextHi,
                focusedContainerColor = Color.White,
                focusedContentColor = Color.Black,
            ),
        ) {
            Text("← Indietro", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
internal fun HeroHeader(data: CollectionDto) {
    // The two header sizes differ only here: 44sp title and 220dp height, versus 26sp and 150dp in
    // the compact one.
    HeaderContent(data, titleSize = 44, height = 220)
}

@Composable
internal fun HeroHeaderCompact(data: CollectionDto) {
    HeaderContent(data, titleSize = 26, height = 150)
}

@Composable
private fun HeaderContent(data: CollectionDto, titleSize: Int, height: Int) {
    // The first item's backdrop stands in for the collection; an empty list gives null.
    val backdrop = data.items.firstOrNull()?.backdropUrl
    Box(
        Modifier
            .fillMaxWidth()
            .height(height.dp)
            .background(Color(0xFF131114), RoundedCornerShape(16.dp)),
    ) {
        // Null or blank backdrops skip the image, leaving the rounded 0xFF131114 fill.
        if (!backdrop.isNullOrBlank()) {
            AsyncImage(model = backdrop, contentDescription = null, contentScale = ContentScale.Crop, alpha = 0.5f, modifier = Modifier.fillMaxSize())
        }
        // Drawn after the image, so it sits on top: solid InkAbyss at the start fading to
        // transparent, which keeps the text readable.
        Box(Modifier.fillMaxSize().background(Brush.horizontalGradient(listOf(InkAbyss, Color.Transparent))))
        Column(
            Modifier.align(Alignment.BottomStart).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Box(Modifier.width(32.dp).height(2.dp).background(BrandRed))
            // For example, 12 items read "COLLEZIONE AI · 12 TITOLI".
            Text("COLLEZIONE AI · ${data.items.size} TITOLI", color = BrandRed, fontSize = 10.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
            Text(data.name, color = TextHi, fontSize = titleSize.sp, fontWeight = FontWeight.Black, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // A null description drops this line entirely instead of leaving a gap.
            data.description?.let { Text(it, color = TextMid, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis) }
        }
    }
}

/** Locandina con il numero d'ordine nella collezione. */
@Composable
internal fun CollectionPosterCard(title: String, posterUrl: String?, rank: Int, onClick: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The 2:3 ratio makes a card of width w exactly 1.5w tall; focus enlarges it to 108%.
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f).tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
        ) {
            // Without a usable URL the card shows only the Surface colour and the rank.
            if (!posterUrl.isNullOrBlank()) {
                AsyncImage(model = posterUrl, contentDescription = title, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
            // Padding before the background keeps a 6dp gap from the corner, and padding after it
            // pads the text inside the red badge.
            Text(
                "$rank",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(6.dp)
                    .background(BrandRed, RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Black,
            )
        }
        // The title sits under the card, outside the clickable Surface, capped at two lines.
        Text(title, color = TextHi, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}
