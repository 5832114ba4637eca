/*
 * Draws the parts of the detail screen below the hero, plus the ambient background behind them.
 * rememberSignatureColor loads the poster or backdrop through Coil and turns it into a colour.
 * DetailAmbientBackground paints that colour as a glow at the top, then covers everything from a
 * pixel offset downward with the page colour. The section composables read LocalDetailCompact to
 * choose their side padding (16dp when compact, 56dp otherwise), so all rows share the same left
 * edge. The extras and reviews rows follow one pattern: a SectionTitle, then a LazyRow that
 * carries a focus-restorer parent modifier, with each item built from the full list and its index.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.TmdbReview
import com.eltarex.stream.data.entities.TmdbVideo
import com.eltarex.stream.presentation.common.MoviesRow
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** true quando i dettagli sono disegnati nel layout compatto (larghezza < 620dp). */
internal val LocalDetailCompact = staticCompositionLocalOf { false }

/** Colore firma del poster/backdrop ([paletteSignatureColor]); null finché non è pronto. */
@Composable
internal fun rememberSignatureColor(url: String?): Color? {
    // produceState starts at null and restarts its producer whenever url changes; while url is
    // null the producer returns at once and the value is never set.
    val context = LocalContext.current
    return produceState<Color?>(null, url) {
        if (url == null) return@produceState
        // Hardware bitmaps cannot be read pixel by pixel, so hardware allocation is turned off;
        // toBitmap can then hand paletteSignatureColor a bitmap whose pixels are readable.
        val request = ImageRequest.Builder(context).data(url).allowHardware(false).build()
        // A thrown exception and a non-success result (for example an error result) both end here,
        // and the colour is left as it was.
        val result = runCatching { context.imageLoader.execute(request) }.getOrNull() as? SuccessResult
            ?: return@produceState
        // The palette work runs on Dispatchers.Default, off the main thread; if it throws,
        // runCatching turns the failure into a null colour.
        value = withContext(Dispatchers.Default) {
            runCatching { paletteSignatureColor(result.drawable.toBitmap()) }.getOrNull()
        }
    }.value
}

/**
 * Sfondo dei dettagli: alone del colore firma in alto, fascia opaca da [ambientOpaqueTopPx] in giù.
 */
@Composable
internal fun DetailAmbientBackground(
    movieDetails: MovieDetails,
    signature: Color?,
    ambientOpaqueTopPx: () -> Float,
) {
    // The drawing layers run in order, each painted over the one before: the solid page colour,
    // then the optional signature glow, then the opaque band.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawRect(MovieBg)
        // The vertical gradient spans the full canvas height: 35% signature alpha at the top fades
        // to transparent at the bottom.
        if (signature != null) {
            drawRect(
                Brush.verticalGradient(
                    0f to signature.copy(alpha = 0.35f),
                    1f to Color.Transparent,
                )
            )
        }
        // The offset is read inside the draw block, so its value is taken at draw time. Clamping
        // keeps the band on the canvas; for example, 1500 on a 1080px canvas becomes 1080, which
        // leaves a band of zero height.
        val top = ambientOpaqueTopPx().coerceIn(0f, size.height)
        // When the clamped offset is 0 (including any negative input), no band is drawn and the
        // glow shows over the whole height. An offset of 600 on 1080px covers y 600 to 1080.
        if (top > 0f) {
            drawRect(MovieBg, topLeft = Offset(0f, top), size = Size(size.width, size.height - top))
        }
    }
}

/** Bottone indietro tondo in alto a sinistra; ↓ porta al Play. */
@Composable
internal fun NetflixBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    playFocusRequester: FocusRequester,
) {
    // A 44dp circle; pressing D-pad down moves focus to the Play button through
    // playFocusRequester. It is semi-transparent black at rest and MovieRed when focused.
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(44.dp)
            .focusProperties { down = playFocusRequester }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Black.copy(alpha = 0.55f),
            contentColor = Color.White,
            focusedContainerColor = MovieRed,
            focusedContentColor = Color.White,
        ),
        content = MovieDetailsScreenComposables.lambda1,
    )
}

/**
 * A shared heading for the rows. Its start padding matches the LazyRow's horizontal
 * contentPadding, so the title lines up with the first card.
 */
@Composable
private fun SectionTitle(text: String, padH: androidx.compose.ui.unit.Dp) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleLarge.copy(
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontSize = 22.sp,
        ),
        modifier = Modifier.padding(start = padH, bottom = 14.dp),
    )
}

/** Generi, regia e cast principale sotto l'hero. */
@Composable
internal fun NetflixMetaSection(movie: MovieDetails) {
    // Uses the same 16dp/56dp choice as the other sections, so their left edges line up.
    val padH = if (LocalDetailCompact.current) 16.dp else 56.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = padH, top = 24.dp, end = padH),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Shows at most the first four categories; with six genres, only four appear. An empty
        // list skips the row entirely.
        if (movie.categories.isNotEmpty()) {
            DotSeparatedRow(texts = movie.categories.take(4))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(40.dp)) {
            // Director and cast are each optional: a blank director or an empty cast list drops
            // only that column.
            if (movie.director.isNotBlank()) {
                TitleValueText(title = stringResource(R.string.movie_director_label), value = movie.director)
            }
            if (movie.castAndCrew.isNotEmpty()) {
                // Joins the real names of the first four cast members with ", ", for example "A,
                // B, C, D".
                TitleValueText(
                    title = stringResource(R.string.movie_cast_label),
                    value = movie.castAndCrew.take(4).joinToString(", ") { it.realName },
                )
            }
        }
    }
}

/** Riga dei video extra (trailer, teaser...). */
@Composable
internal fun ExtraVideosRow(
    videos: List<TmdbVideo>,
    onPlay: (TmdbVideo) -> Unit,
) {
    val padH = if (LocalDetailCompact.current) 16.dp else 56.dp
    // Each row creates its own restorer. Its parentModifier goes on the LazyRow, and the same
    // object is handed to every item.
    val restorer = createInitialFocusRestorerModifiers()
    Column(modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
        // The title is drawn even when videos is empty; the LazyRow then simply has no items.
        SectionTitle(stringResource(R.string.movie_section_extras), padH)
        LazyRow(
            modifier = restorer.parentModifier,
            contentPadding = PaddingValues(horizontal = padH, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Items are generated by index. ExtraVideoItem receives the whole list, the restorer
            // and onPlay, and is invoked with the item scope and the index.
            items(videos.size) { i -> ExtraVideoItem(videos, restorer, onPlay).invoke(this, i) }
        }
    }
}

/**
 * A fixed 240dp width with a 16:9 thumbnail gives an image 135dp tall. Focused and unfocused
 * containers share one colour, so focus shows only through the 1.05 scale.
 */
@Composable
internal fun ExtraVideoCard(
    video: TmdbVideo,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.width(240.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(containerColor = MovieCardBg, focusedContainerColor = MovieCardBg),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        Column {
            AsyncImage(
                model = video.thumbnail,
                contentDescription = video.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            )
            // The video name is limited to two lines and ellipsized, so every card in the row
            // keeps a similar height.
            Text(
                text = video.name,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 13.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** Riga delle recensioni TMDB. */
@Composable
internal fun ReviewsRow(reviews: List<TmdbReview>) {
    val padH = if (LocalDetailCompact.current) 16.dp else 56.dp
    // Follows the same restorer, title and index-based LazyRow pattern as ExtraVideosRow, with
    // ReviewItem building each card.
    val restorer = createInitialFocusRestorerModifiers()
    Column(modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
        SectionTitle(stringResource(R.string.movie_section_reviews), padH)
        LazyRow(
            modifier = restorer.parentModifier,
            contentPadding = PaddingValues(horizontal = padH, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            items(reviews.size) { i -> ReviewItem(reviews, restorer).invoke(this, i) }
        }
    }
}

@Composable
internal fun ReviewCard(
    review: TmdbReview,
    modifier: Modifier,
) {
    // The empty onClick keeps the Surface clickable and focusable, so D-pad navigation can land on
    // and scroll through reviews without any action firing. The 360x180dp size is fixed.
    Surface(
        onClick = {},
        modifier = modifier.width(360.dp).height(180.dp),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(containerColor = MovieCardBg, focusedContainerColor = Color(0xFF262626)),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // A blank author falls back to the anonymous-review string.
                Text(
                    text = review.author.ifBlank { stringResource(R.string.movie_review_anonymous) },
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
                // When rating is null, no star is drawn; otherwise the value is shown in its
                // string form after "★ ".
                review.rating?.let { Text("★ $it", color = StrawGold, fontSize = 13.sp) }
            }
            // The review body is cut to five lines with an ellipsis so it fits the fixed 180dp
            // card.
            Text(
                text = review.content,
                color = Color.White.copy(alpha = 0.75f),
                fontSize = 13.sp,
                lineHeight = 18.sp,
                maxLines = 5,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** Titoli consigliati da TMDB. */
@Composable
internal fun RecommendationsRow(
    recommendations: List<Movie>,
    onClick: (Movie) -> Unit,
) {
    // Delegates to the shared MoviesRow, forwarding the selected Movie to onClick, with 24dp of
    // top spacing like the other sections.
    MoviesRow(
        movieList = recommendations,
        modifier = Modifier.padding(top = 24.dp),
        title = stringResource(R.string.movie_section_related),
        onMovieSelected = onClick,
    )
}

/** Card semplice di un membro del cast (segnaposto colorato, nome e personaggio). */
@Composable
internal fun CastCard(cast: MovieCast) {
    Column(modifier = Modifier.width(120.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // A 120x160dp box whose content is drawn by CastAndCrewListComposables.lambda1 inside this
        // BoxScope.
        Box(modifier = Modifier.fillMaxWidth().height(160.dp)) {
            CastAndCrewListComposables.lambda1(this)
        }
        // The real name is one line with an ellipsis. The character name below it is also capped
        // at one line, at half alpha.
        Text(cast.realName, color = Color.White, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(cast.characterName, color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp, maxLines = 1)
    }
}
