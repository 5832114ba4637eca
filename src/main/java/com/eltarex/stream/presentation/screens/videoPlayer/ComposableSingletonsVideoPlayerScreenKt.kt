/*
 * Holds three shared composable lambdas with a RowScope receiver, so each can serve as row
 * content: a black full-size box with a centered progress spinner, a play icon beside a bold
 * watch-now label, and a plain cancel label. As vals of an object, each lambda is built once and
 * reused by every caller.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R

object `ComposableSingletons$VideoPlayerScreenKt` {
    /**
     * Fills all the space the row gives it, so the black covers the whole area behind the spinner.
     */
    internal val lambda1: @Composable (RowScope.() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black)
        ) {
            // Box content gets a BoxScope, which is what makes align available here.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }

    /**
     * A null description keeps the icon silent for accessibility, so the text alone says what the
     * button does.
     */
    internal val lambda2: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.player_watch_now_btn),
            style = MaterialTheme.typography.bodySmall.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }

    /**
     * Uses the same style as the watch-now label but without the bold weight.
     */
    internal val lambda3: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.player_cancel),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
