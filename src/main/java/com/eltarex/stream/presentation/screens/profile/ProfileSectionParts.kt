/*
 * Provides the shared building blocks of the Profile section pages: a scrolling column that holds
 * a whole section, a title, a rounded card, a label/value row and a selectable choice row. They
 * nest, because ProfileSectionColumn and ProfileCard take ColumnScope content, so titles, cards
 * and rows can be placed inside them. All of them draw with the palette declared next to the
 * profile selector (TextHi, TextMid, TextLow, ProfileSurface, BrandRed).
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick

/** Colonna scorrevole che ospita una sezione del Profilo. */
@Composable
internal fun ProfileSectionColumn(content: @Composable ColumnScope.() -> Unit) {
    // focusGroup makes the column one focus group, so directional moves treat its children
    // together. verticalScroll with a remembered state keeps the scroll position across
    // recompositions and lets rows below the visible area be scrolled into view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .verticalScroll(rememberScrollState())
            .focusGroup(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = content,
    )
}

/** Titolo di una sezione, con un sottotitolo facoltativo. */
@Composable
internal fun ProfileSectionTitle(title: String, subtitle: String? = null) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = title, color = TextHi, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        if (subtitle != null) Text(text = subtitle, color = TextMid, fontSize = 12.sp)
    }
}

/** Riquadro con titolo che raccoglie righe di informazioni o scelte. */
@Composable
internal fun ProfileCard(
    title: String,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // clip comes before background so the fill follows the 14 dp rounded corners, and the border
    // uses the same shape so its outline matches the clipped fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(ProfileSurface)
            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(14.dp))
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(text = title, color = TextHi, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        if (subtitle != null) Text(text = subtitle, color = TextLow, fontSize = 12.sp)
        content()
    }
}

/** Riga etichetta / valore; non viene mostrata se il valore manca o è vuoto. */
@Composable
internal fun ProfileInfoRow(label: String, value: String?) {
    // isNullOrBlank also hides values that are only whitespace, and after this check value is
    // smart-cast to a non-null String for the Text below.
    if (value.isNullOrBlank()) return
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Weights 0.4 and 0.6 split the width left after the 12 dp gap, so the label takes two
        // fifths and the value three fifths.
        Text(text = label, color = TextLow, fontSize = 13.sp, modifier = Modifier.weight(0.4f))
        Text(text = value, color = TextHi, fontSize = 13.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(0.6f))
    }
}

/** Voce selezionabile (DNS, lingua, dimensione dell'interfaccia), con la spunta se scelta. */
@Composable
internal fun ProfileChoiceRow(
    label: String,
    description: String?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // onClick goes both to the Surface and to tvTouchClick, so both paths call the same handler. A
    // selected row keeps a 16% red tint while unfocused, and when focused every row turns white
    // with black content, selected or not.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) BrandRed.copy(alpha = 0.16f) else Color.White.copy(alpha = 0.04f),
            contentColor = TextHi,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = label, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // The description colour is LocalContentColor at 60% alpha, so it follows the
                // Surface's content colour: light text when unfocused, black when focused.
                if (description != null) Text(text = description, fontSize = 11.sp, color = LocalContentColor.current.copy(alpha = 0.6f))
            }
            if (selected) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = stringResource(R.string.settings_selected_cd),
                    tint = BrandRed,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}
