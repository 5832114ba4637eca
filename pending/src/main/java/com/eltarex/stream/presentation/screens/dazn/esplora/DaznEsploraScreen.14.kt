package com.eltarex.stream.presentation.screens.dazn.esplora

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

// Centred message with a title, a body text and an optional action button.
@Composable
internal fun EsploraMessage(
    title: String,
    message: String,
    onAction: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge.copy(
                color = SportGo.textHi, fontSize = 18.sp, fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = MaterialTheme.typography.bodyMedium.copy(color = SportGo.textSub, fontSize = 14.sp),
            textAlign = TextAlign.Center,
        )
        // With a null onAction only the title and message are shown, and the 14 dp gap is skipped
        // too.
        if (onAction != null) {
            Spacer(Modifier.height(14.dp))
            // The 50 is a percent of the smaller side, so at the 40 dp height this gives a 20 dp
            // radius, a pill. The border reuses the shape so the focus outline follows the pill.
            val shape = RoundedCornerShape(50)
            // The same onAction is passed both as the Surface onClick and to tvTouchClick. Focused
            // colours match the unfocused ones, so focus shows only through the 1.06 scale and the
            // white 2 dp border.
            Surface(
                onClick = onAction,
                modifier = Modifier.height(40.dp).tvTouchClick(onAction),
                shape = ClickableSurfaceDefaults.shape(shape = shape),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = SportGo.accent, contentColor = SportGo.ink,
                    focusedContainerColor = SportGo.accent, focusedContentColor = SportGo.ink,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = BorderStroke(2.dp, Color.White), inset = 0.dp, shape = shape,
                    ),
                ),
            ) {
                Box(Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.Center) {
                    // The label is fixed; callers supply only the action.
                    Text(
                        "Riprova", maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = SportGo.ink, fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
        }
    }
}
