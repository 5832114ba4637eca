/*
 * Draws the text of the side-rail profile tile inside an animated-visibility scope. After a 13 dp
 * spacer, a column stacks the display name, a dimmed version line and, only when a subscription
 * label exists, that label in subscriptionColor.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

internal class AppSideRailProfileTileContent(
    private val displayName: String,
    private val subscriptionLabel: String?,
    private val subscriptionColor: Color
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The spacer is the row's first child, so the text column always starts 13 dp from the
            // row's start.
            Spacer(modifier = Modifier.width(13.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The name takes a single line, and a long name is cut with an ellipsis instead of
                // wrapping.
                Text(
                    text = displayName,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // substringBefore('-') drops everything from the first hyphen on, so the literal
                // shows as "v1.4.51"; with no hyphen the whole string would be kept.
                Text(
                    text = "Profilo · v${"1.4.51-mobile".substringBefore('-')}",
                    color = Color.White.copy(alpha = 0.45f),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.3.sp
                )
                // A null label hides the third line entirely, while an empty string would still
                // render a Text.
                if (subscriptionLabel != null) {
                    Text(
                        text = subscriptionLabel,
                        color = subscriptionColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
