/*
 * Draws the header bar of a trailer overlay, with the title on the left and a round close button
 * on the right that calls onDismiss. The caller builds an instance with the title, the dismiss
 * callback and the focus requester, then invokes it inside an animated-visibility block. closeFR
 * gives the caller a handle to move focus onto the close button.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * Fill of the close button while it has focus.
 */
private val Red = Color(0xFFE50914)

internal class TrailerCloseRow(
    private val title: String,
    private val onDismiss: () -> Unit,
    private val closeFR: FocusRequester,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A gradient from near-opaque black to transparent keeps the white text readable over
        // whatever is drawn beneath.
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Black.copy(0.95f), Color.Transparent)))
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment     = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text("▶ Trailer · $title",
                style = MaterialTheme.typography.titleMedium.copy(
                    color      = Color.White,
                    fontSize   = 16.sp,
                    fontWeight = FontWeight.Bold,
                ))
            // Keeps at least 16 dp between the title and the button when the title is long.
            Spacer(Modifier.width(16.dp))
            // Dismissal is wired both as the Surface onClick and through tvTouchClick; closeFR
            // attaches here, so requesting focus through it only works while this row is composed.
            Surface(
                onClick       = onDismiss,
                modifier      = Modifier.size(44.dp).focusRequester(closeFR).tvTouchClick(onDismiss),
                shape         = ClickableSurfaceDefaults.shape(CircleShape),
                colors        = ClickableSurfaceDefaults.colors(
                    containerColor        = Color.White.copy(0.18f),
                    contentColor          = Color.White,
                    focusedContainerColor = Red,
                    focusedContentColor   = Color.White,
                ),
            ) {
                // Fills the 44 dp circle and centres the cross horizontally.
                Text("✕", fontSize = 15.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxSize(),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center)
            }
        }
    }
}
