package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.api.dto.TeamPlayerDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo
import com.eltarex.stream.presentation.screens.dazn.sportgo.teamInitials

// Shows the player's photo; falls back to a circle with the initials when
// there is no photo or it failed to load.
@Composable
private fun PlayerPhoto(dto: TeamPlayerDto, size: Dp) {
    // Keyed on the photo URL so a new player's photo gets a fresh load attempt instead of
    // inheriting an earlier failure.
    var failed by remember(dto.photo) { mutableStateOf(false) }
    // A blank URL counts as no photo and goes straight to the initials fallback.
    val photo = dto.photo?.takeIf { it.isNotBlank() }

    if (photo != null && !failed) {
        val ctx = LocalContext.current
        val req = remember(photo) {
            // Rebuilt only when the URL changes; decoding is capped at 256×256.
            ImageRequest.Builder(ctx).data(photo).size(256, 256).crossfade(150).build()
        }
        // onError flips the flag, which recomposes into the initials branch.
        AsyncImage(
            model = req,
            contentDescription = dto.name,
            onError = { failed = true },
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxWidth().height(size),
        )
    } else {
        // The circle is 70% of size, and the text is 22% of size.value, so 100.dp gives a 70.dp
        // circle with 22.sp initials.
        Box(
            Modifier.size(size * 0.7f).clip(CircleShape)
                .background(Brush.linearGradient(listOf(Color(0xFF2A3344), Color(0xFF1A2230)))),
            Alignment.Center,
        ) {
            Text(teamInitials(dto.name),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = SportGo.textSub, fontSize = (size.value * 0.22f).sp, fontWeight = FontWeight.Black
                ))
        }
    }
}

@Composable
private fun StorySection(text: String, compact: Boolean, modifier: Modifier = Modifier) {
    // Shared by the surface and its focused border so both have the same corners.
    val shape = RoundedCornerShape(14.dp)
    // Long stories are cut at 1100 characters with an ellipsis.
    val clean = if (text.length > 1_100) text.take(1_100).trimEnd() + "…" else text
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionHeader("STORIA")
        // The empty onClick makes the story focusable with the D-pad; the fixed scale of 1 and
        // transparent colours leave only the accent border as the focus cue.
        Surface(
            onClick = {},
            shape = ClickableSurfaceDefaults.shape(shape),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
            colors = ClickableSurfaceDefaults.colors(containerColor = Color.Transparent, focusedContainerColor = Color.Transparent),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(androidx.compose.foundation.BorderStroke(2.dp, SportGo.accent), shape = shape)
            ),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                clean,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 6.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = SportGo.textSub, fontSize = if (compact) 13.sp else 14.sp, lineHeight = if (compact) 21.sp else 23.sp
                ),
            )
        }
    }
}
