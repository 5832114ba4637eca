package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.eltarex.stream.presentation.utils.tvShimmer

/** Placeholder "scheletro" a shimmer per una sezione hub. */
@Composable
private fun HubSkeleton(isPhone: Boolean, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Titolo sezione + tile.
        Box(Modifier.width(90.dp).height(16.dp).clip(RoundedCornerShape(6.dp)).tvShimmer())
        repeat(3) {
            // Clip comes before tvShimmer so the shimmer is drawn only inside the rounded shape.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(if (isPhone) 70.dp else 76.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .tvShimmer(),
            )
        }
        Spacer(Modifier.height(6.dp))
        Box(Modifier.width(70.dp).height(16.dp).clip(RoundedCornerShape(6.dp)).tvShimmer())
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(if (isPhone) 3 else 4) {
                // weight(1f) splits the row equally: 3 tiles on phone, 4 otherwise, after
                // subtracting the 12dp gaps (24dp or 36dp).
                Box(
                    Modifier
                        .weight(1f)
                        .height(if (isPhone) 120.dp else 140.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .tvShimmer(),
                )
            }
        }
    }
}

/** Scheletro di caricamento della schermata Esplora. */
@Composable
private fun EsploraLoading(modifier: Modifier = Modifier, isPhone: Boolean = false) {
    // isPhone defaults to false, so callers that omit it get the two-column layout.
    if (isPhone) {
        // Phone: due box a tutta larghezza in colonna.
        Column(
            modifier = modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // RoundedCornerShape(50) is a percentage, so the 42dp bar gets 21dp corners and a pill
            // shape.
            Box(Modifier.fillMaxWidth().height(42.dp).clip(RoundedCornerShape(50)).tvShimmer())
            Box(Modifier.fillMaxWidth().height(130.dp).clip(RoundedCornerShape(18.dp)).tvShimmer())
        }
    } else {
        // Layout a due colonne: barra laterale + contenuto.
        Row(
            modifier = modifier.padding(horizontal = 24.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.width(TvSidebarWidth).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Always 8 rows, whatever the available height.
                repeat(8) {
                    Box(Modifier.fillMaxWidth().height(46.dp).clip(RoundedCornerShape(11.dp)).tvShimmer())
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(Modifier.fillMaxWidth().height(150.dp).clip(RoundedCornerShape(22.dp)).tvShimmer())
            }
        }
    }
}

/**
 * Fixed width of the sidebar column in the two-column skeleton; the content column uses weight(1f)
 * to take the width that remains after this and the 20dp gap.
 */
private val TvSidebarWidth = 356.dp
