/*
 * Builds the header block of the compact mood grid as a single item. It shows a tag, a title of up
 * to two lines, a description, the input bar and the quick chips, and ends with a "PRESET" tag.
 * The three callbacks pass through unchanged: onVoice and onTextSubmit go to MoodInputBar, and
 * onPreset goes to QuickMoodChips.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

internal class CompactHeroItem(
    private val onVoice: () -> Unit,
    private val onTextSubmit: (String) -> Unit,
    private val onPreset: (String) -> Unit,
) {
    /**
     * The scope parameter lets this match the grid item content shape, but the body never reads
     * it.
     */
    @Composable operator fun invoke(scope: LazyGridItemScope) {
        // Each pair of children gets a 16dp gap, so the 2dp Spacer makes the gap before the last
        // tag 16+2+16 = 34dp.
        Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
            EyebrowTag("AI · ELTAREX")
            Text(
                "Cosa guardo stasera?",
                modifier = Modifier.fillMaxWidth(),
                color = TextHi,
                fontSize = 34.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = (-1.2).sp,
                lineHeight = 38.sp,
                maxLines = 2,
            )
            Text(
                "Dimmi cosa ti va: un'emozione, un genere o «un film tipo Interstellar». L'AI cerca nel catalogo per te.",
                color = TextMid,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 21.sp,
            )
            MoodInputBar(onVoice = onVoice, onTextSubmit = onTextSubmit)
            // A chip pick calls onPreset, the same callback the preset tiles use.
            QuickMoodChips(chips = QuickChips, onPick = onPreset)
            Spacer(Modifier.height(2.dp))
            EyebrowTag("PRESET")
        }
    }
}
