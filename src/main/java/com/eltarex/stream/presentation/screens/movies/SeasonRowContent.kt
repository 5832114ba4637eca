/*
 * Draws one season row as a padded horizontal Row holding the localized season label and, in some
 * cases, an uppercase audio-language badge. All shown values come from the constructor, so a new
 * instance is needed when the season, selection, language list or colors change. invoke takes a
 * BoxScope but never reads it. The Row fills the space the caller's constraints allow.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.SeriesSeasonDto

/**
 * langs is only tested for emptiness, and any non-empty list hides the badge; audioBg and audioFg
 * style only that badge.
 */
internal class SeasonRowContent(
    private val season: SeriesSeasonDto,
    private val isSelected: Boolean,
    private val langs: List<String>,
    private val audioBg: Color,
    private val audioFg: Color,
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp).fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The season number is formatted into the movie_season_n_label resource at 13sp, in
            // Bold when isSelected and Medium otherwise, so selection changes weight but not size.
            Text(
                text = stringResource(R.string.movie_season_n_label, season.seasonNumber),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 13.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                ),
            )
            // The audio badge is only shown when no per-language list is available
            if (season.audioLangLabel.isNotBlank() && langs.isEmpty()) {
                // Modifier order matters: clip comes before background so the fill takes the 4dp
                // rounded shape, and padding comes after background so the 6dp by 2dp spacing sits
                // inside the colored area.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(audioBg)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The label is uppercased at draw time in audioFg at 9sp, so the stored
                    // audioLangLabel keeps its original case.
                    Text(
                        text = season.audioLangLabel.uppercase(),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = audioFg, fontSize = 9.sp,
                            fontWeight = FontWeight.Black, letterSpacing = 0.6.sp,
                        ),
                    )
                }
            }
        }
    }
}
