/*
 * Supplies the label of the upsell modal's dismiss button as one stored BoxScope lambda, so every
 * use shares the same lambda instance.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

object ComposableSingletonsIptvVodUpsellModal {
    // Centered label of the dismiss button.
    internal val `lambda-1`: @Composable() (BoxScope.() -> Unit) =
        {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The inner Box fills the whole button, so Center alignment puts the bold 14 sp
                // text in its middle, and the 24 dp horizontal padding keeps the label clear of
                // the button's side edges.
                Text(
                    text = "Ho capito",
                    modifier = Modifier.padding(horizontal = 24.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
}
