/*
 * Draws a channel's name as a one-line white caption on a 24dp strip. The strip's background fades
 * from transparent at the top to 95% opaque black at the bottom, so the text stays readable over
 * whatever lies beneath it.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.eltarex.stream.data.api.dto.LiveChannelDto

/** Rótulo inferior do canal. */
internal class LiveChannelNameLabel(
    private val channel: LiveChannelDto,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // BottomCenter alignment puts the text on the darkest part of the gradient, and the fixed
        // 24dp height keeps the label strip the same size for every channel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.95f)),
                    ),
                ),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Long names stay on one line and end in an ellipsis instead of wrapping, because the
            // strip's height does not grow.
            Text(
                text = channel.name,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelSmall.copy(
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
            )
        }
    }
}
