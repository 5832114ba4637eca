/*
 * Draws an error placeholder for TV screens: an icon, a bold white title and a dimmed message
 * stacked in a centered column, optionally followed by a red action button. The caller's modifier
 * sizes the outer Box, which centers the padded column inside it. Only the message has a resource
 * fallback; the title, icon and label use their literal defaults. The button appears only when a
 * click handler is supplied.
 */
@file:JvmName("ErrorKt")

package com.eltarex.stream.presentation.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import com.eltarex.stream.R

/**
 * Every parameter has a default, so calling Error() with no arguments shows the default icon,
 * title and resource message, with no button.
 */
@Composable
fun Error(
    modifier: Modifier = Modifier,
    title: String = "Qualcosa è andato storto",
    message: String? = null,
    icon: String = "⚠️",
    actionLabel: String = "Riprova",
    onAction: (() -> Unit)? = null,
) {
    // Only null falls back to the R.string.message_error resource; an empty string is shown as
    // given.
    val displayMessage = message ?: stringResource(id = R.string.message_error)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(horizontal = 48.dp, vertical = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is plain text drawn at 46sp, so any characters, such as an emoji, can be
            // passed.
            Text(text = icon, fontSize = 46.sp)
            Spacer(Modifier.height(16.dp))
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                ),
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = displayMessage,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.White.copy(alpha = 0.55f)),
            )
            // Without a handler the column ends after the message, with neither the 22dp spacer
            // nor the button.
            if (onAction != null) {
                Spacer(Modifier.height(22.dp))
                val cardShape = RoundedCornerShape(10.dp)
                // The same onAction is passed both to the Surface's onClick and to tvTouchClick;
                // on focus the fill darkens and a 2dp white rounded border appears.
                Surface(
                    onClick = onAction,
                    modifier = Modifier.tvTouchClick(onAction),
                    shape = ClickableSurfaceDefaults.shape(cardShape),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = Color(0xFFE50914),
                        contentColor = Color.White,
                        focusedContainerColor = Color(0xFFC00811),
                        focusedContentColor = Color.White,
                    ),
                    border = ClickableSurfaceDefaults.border(
                        focusedBorder = Border(
                            border = BorderStroke(2.dp, Color.White),
                            shape = RoundedCornerShape(10.dp),
                        ),
                    ),
                ) {
                    Text(
                        text = actionLabel,
                        modifier = Modifier.padding(horizontal = 28.dp, vertical = 12.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
