/*
 * Renders a "Continua con" block of up to three horizontally scrolling rows of recommended titles
 * for the title identified by vodId. Data flows from ContinueWithViewModel's state: the section
 * asks the view model to load for the current vodId, then reads the resulting object's sameMood,
 * sameAuthor and oppositeMood lists. PathRow turns each non-empty list into a titled LazyRow of
 * ContinueCard tiles. ContinueCard shows a poster with a similarity percentage badge and passes
 * clicks back up. PathRow converts the clicked ContinueItemDto into a Movie before calling the
 * caller's onMovieClick.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.ContinueItemDto
import com.eltarex.stream.data.entities.Movie

/**
 * Accent for the header chip and the same-mood row; it tints both the row title and the focused
 * card border.
 */
private val Gold = Color(0xFFE6A700)
/**
 * Accent for the same-author row.
 */
private val Red = Color(0xFFE50914)

/**
 * Sezione "Continua con...".
 *
 * Mostra fino a 3 percorsi (mood / autore / opposto) con scrollers orizzontali.
 * Si nasconde se nessun percorso è attivo.
 */
@Composable
fun ContinueWithSection(
    vodId: Long,
    onMovieClick: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ContinueWithViewModel = hiltViewModel()
) {
    // The state is nullable; null means nothing is loaded yet, and the section then draws nothing.
    val data by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on vodId, so load runs once per distinct id. A new id cancels the previous effect and
    // loads again; recompositions with the same id do not reload.
    LaunchedEffect(vodId) { viewModel.load(vodId) }

    // Returning early from the composable emits no UI at all, so the section takes no space while
    // data is null.
    val current = data ?: return
    // The section is shown only if at least one of the three lists has items. For example, empty
    // mood and author lists with two opposite items still show the header and one row.
    val hasAny = current.sameMood.isNotEmpty() ||
            current.sameAuthor.isNotEmpty() ||
            current.oppositeMood.isNotEmpty()
    if (!hasAny) return

    // The caller's modifier is applied first, so its size or padding constraints combine with the
    // full width and the 16dp top gap.
    Column(modifier = modifier.fillMaxWidth().padding(top = 16.dp)) {
        Row(
            modifier = Modifier.padding(start = 56.dp, end = 56.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Continua con",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black
            )
            // Small gold chip beside the heading, drawn with an 18% alpha gold background behind
            // gold text.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Gold.copy(alpha = 0.18f))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            ) {
                Text(
                    text = "AI · KUROSAKI ICHIGO",
                    color = Gold,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // Rows appear in a fixed order: mood, then author, then opposite. Each row is skipped
        // independently when its list is empty.
        if (current.sameMood.isNotEmpty()) {
            PathRow("✦ Stesso mood", current.sameMood, Gold, onMovieClick)
        }
        if (current.sameAuthor.isNotEmpty()) {
            PathRow("🎬 Stesso autore", current.sameAuthor, Red, onMovieClick)
        }
        if (current.oppositeMood.isNotEmpty()) {
            PathRow(
                "↔ Opposto cinematico",
                current.oppositeMood,
                Color.White.copy(alpha = 0.6f),
                onMovieClick
            )
        }
    }
}

/**
 * Draws one titled horizontal list. The 56dp start padding on the title matches the LazyRow
 * content padding, so the label lines up with the first card.
 */
@Composable
private fun PathRow(
    title: String,
    items: List<ContinueItemDto>,
    accentColor: Color,
    onMovieClick: (Movie) -> Unit
) {
    Column(modifier = Modifier.padding(top = 8.dp)) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 56.dp, bottom = 6.dp),
            color = accentColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 56.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Items are keyed only by index, so list changes shift item identity by position
            // rather than by id.
            items(items.size) { idx ->
                val item = items[idx]
                ContinueCard(
                    dto = item,
                    accentColor = accentColor,
                    onClick = {
                        onMovieClick(
                            Movie(
                                id           = item.id.toString(),
                                videoUri     = "",
                                subtitleUri  = null,
                                posterUri    = item.posterUrl.orEmpty(),
                                name         = item.title,
                                description  = "",
                                backdropUri  = item.backdropUrl.orEmpty(),
                            )
                        )
                    }
                )
            }
        }
    }
}

/**
 * One focusable poster tile, 140dp wide. Focus enlarges it to 110% and draws a 2dp border in the
 * row's accent color.
 */
@Composable
private fun ContinueCard(
    dto: ContinueItemDto,
    accentColor: Color,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.width(140.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.10f),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF1A1A1A),
            contentColor = Color.White,
            focusedContainerColor = Color(0xFF1F1F1F),
            focusedContentColor = Color.White
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, accentColor),
                shape = RoundedCornerShape(8.dp)
            )
        )
    ) {
        Column {
            // The 2:3 aspect ratio on the 140dp width gives a 210dp tall poster area. Its grey
            // background remains visible when no image is drawn.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f / 3f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF2A2A2A))
            ) {
                // The image is skipped for a null or blank URL, leaving only the background and
                // the badge.
                if (!dto.posterUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = dto.posterUrl,
                        contentDescription = dto.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                // Similarity badge in alto a dx
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(Color.Black.copy(alpha = 0.78f))
                        .padding(horizontal = 5.dp, vertical = 2.dp)
                ) {
                    // The similarity value is scaled by 100 and rounded to a whole number. For
                    // example, sim 0.876 becomes 87.6 and is shown as "88%".
                    Text(
                        text = "%.0f%%".format(dto.sim * 100),
                        color = accentColor,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // The title is capped at two lines to keep card heights close within a row.
            Text(
                text = dto.title,
                modifier = Modifier.padding(start = 2.dp, top = 6.dp, end = 2.dp, bottom = 4.dp),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2
            )
        }
    }
}
