/*
 * Draws a full-screen welcome overlay that fades and scales in over the main screen and closes
 * through onDismiss, called from a tap on the dark scrim, from the close button or from the start
 * button. WelcomePopup measures the space it gets, picks a compact layout when the screen is
 * taller than wide, and passes that flag down to WelcomeCopy. The single FocusRequester made in
 * WelcomePopup travels through WelcomeCopy to StartButton, so D-pad focus starts on the call to
 * action. In the wide layout a static TV preview, MockTv built from MockCard tiles, fills the
 * right half. All colours come from the file-private constants below.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.profile.AppBrand

/**
 * Red is the accent for the dot, the second headline line, the button fill and the focus borders;
 * RedDark replaces it as the start button's fill while that button has focus.
 */
private val Red = Color(0xFFE50914)
private val RedDark = Color(0xFFC00811)
/**
 * PanelBg fills the panel and starts the MockTv gradient, CardBg is the MockTv bezel, and Border0
 * is the panel's 1dp outline.
 */
private val PanelBg = Color(0xFF0A0A0A)
private val CardBg = Color(0xFF1A1A1A)
private val Border0 = Color(0xFF2A2A2A)
private val TextHi = Color.White
/**
 * Secondary text levels are plain white at reduced alpha: TextMid for body and subtitles, TextLow
 * for the small metadata line in the preview.
 */
private val TextMid = Color.White.copy(alpha = 0.72f)
private val TextLow = Color.White.copy(alpha = 0.48f)

/**
 * WelcomePopup — popup di benvenuto composto a tutto schermo sopra il main,
 * con uno scrim scuro che lo chiude al tap.
 */
@Composable
fun WelcomePopup(
    visible: Boolean,
    onDismiss: () -> Unit,
) {
    // Remembered so the same requester survives recomposition; it only becomes usable once
    // WelcomeCopy has attached it to StartButton through Modifier.focusRequester.
    val startBtnFR = remember { FocusRequester() }

    // Focus iniziale sul CTA "Entra nel catalogo" appena il popup appare.
    if (visible) {
        // Keyed on Unit, so it runs once each time this branch enters composition; when visible
        // turns false the effect leaves composition, and the next true starts it again.
        // runCatching swallows the exception requestFocus throws when the requester is not yet
        // attached to a node, and in that case no focus is set and no retry is made.
        LaunchedEffect(Unit) {
            runCatching { startBtnFR.requestFocus() }
        }
    }

    // Enter is a 380ms fade plus a 480ms scale from 96%, exit a 220ms fade and scale to 98%. While
    // the exit runs, the content stays composed, so the buttons can still be hit for those 220ms.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(380)) + scaleIn(animationSpec = tween(480), initialScale = 0.96f),
        exit = fadeOut(animationSpec = tween(220)) + scaleOut(animationSpec = tween(220), targetScale = 0.98f),
    ) {
        // The 85% black scrim covers the whole screen, and any tap on it that the panel below does
        // not consume calls onDismiss.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.85f))
                .pointerInput(Unit) { detectTapGestures { onDismiss() } },
            contentAlignment = Alignment.Center,
        ) {
            // maxWidth and maxHeight here are the scrim's full size, and they drive both the
            // compact choice and the outer padding.
            BoxWithConstraints(
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false,
            ) {
                // Layout compatto (solo copy a tutta larghezza) quando lo schermo è più alto che largo.
                val compact = maxWidth < maxHeight
                // Padding scales with the screen: on a 960x540dp screen hPad is 57.6dp and vPad
                // 43.2dp, and compact is false because 960 is not below 540; a square screen is
                // also not compact.
                val hPad: Dp = (maxWidth * 0.06f)
                val vPad: Dp = (maxHeight * 0.08f)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = hPad, end = hPad, top = vPad, bottom = vPad),
                ) {
                    // The empty detectTapGestures consumes taps that land on the panel, so they
                    // never reach the scrim's detector and the popup stays open. It sits before
                    // padding(24.dp), so it covers the panel's padded edge too.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(16.dp))
                            .background(PanelBg)
                            .border(width = 1.dp, color = Border0, shape = RoundedCornerShape(16.dp))
                            .pointerInput(Unit) { detectTapGestures { } }
                            .padding(24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both children use weight(1f): in the wide layout the copy and the
                        // preview split the width left after the 24dp spacer in half, while in
                        // compact the copy takes the whole width.
                        Column(modifier = Modifier.weight(1f)) {
                            WelcomeCopy(
                                compact = compact,
                                requester = startBtnFR,
                                onClick = onDismiss,
                            )
                        }
                        if (!compact) {
                            Spacer(Modifier.width(24.dp))
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                MockTv()
                            }
                        }
                    }
                    // Declared after the Row in the same Box, so it draws on top of the panel at
                    // its top-end corner, 12dp in, and receives touches before the panel's
                    // tap-eater does.
                    Box(modifier = Modifier.align(Alignment.TopEnd).padding(12.dp)) {
                        CloseButton(onClick = onDismiss)
                    }
                }
            }
        }
    }
}

@Composable
private fun WelcomeCopy(
    compact: Boolean,
    requester: FocusRequester,
    onClick: () -> Unit,
) {
    // Collected as state, so a new logo value recomposes the brand row.
    val logo by AppBrand.logo.collectAsState()
    // Brand mark fisso in cima: pallino + "BENVENUTO" + logo del brand.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(Red))
        Spacer(Modifier.width(8.dp))
        Text(
            text = "BENVENUTO",
            style = MaterialTheme.typography.labelMedium.copy(
                color = Red,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.5.sp,
            ),
        )
        Spacer(Modifier.width(10.dp))
        // Gets the collected logo, a bundled drawable, a text label and a fixed 15dp height.
        BrandImage(logo, R.drawable.logo_eltarex_brand, "Eltarex Stream", Modifier.height(15.dp))
    }
    // Vertical rhythm tightens in compact mode: 16dp instead of 20dp here, and 22dp instead of
    // 28dp before the button.
    Spacer(Modifier.height(if (compact) 16.dp else 20.dp))
    // Headline — sempre su 2 righe esplicite ("La tua TV cambia" / "stasera."),
    // la seconda in rosso; più compatta nel layout ridotto.
    val headlineSize = if (compact) 30.sp else 38.sp
    // Compact headline is 30sp on a 34sp line, wide is 38sp on 40sp, and both lines share these
    // values so they stay aligned.
    val headlineLineHeight = if (compact) 34.sp else 40.sp
    Text(
        text = "La tua TV cambia",
        style = MaterialTheme.typography.headlineLarge.copy(
            color = TextHi,
            fontSize = headlineSize,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-1).sp,
            lineHeight = headlineLineHeight,
        ),
    )
    Text(
        text = "stasera.",
        style = MaterialTheme.typography.headlineLarge.copy(
            color = Red,
            fontSize = headlineSize,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-1).sp,
            lineHeight = headlineLineHeight,
        ),
    )
    Spacer(Modifier.height(16.dp))
    // In compact the body spans the full column, while in wide mode it is capped at 380dp so lines
    // stay short next to the preview.
    Text(
        text = "Film, serie, anime, kids, live sport. Tutto in un'app premium. Hai appena fatto il login — fra poco vedrai il catalogo completo.",
        modifier = if (compact) Modifier.fillMaxWidth() else Modifier.widthIn(max = 380.dp),
        style = MaterialTheme.typography.bodyLarge.copy(
            color = TextMid,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        ),
    )
    Spacer(Modifier.height(24.dp))
    // 3 bullet feature con icone tematiche (emoji, no vector asset dedicati).
    FeatureRow(emoji = "📺", title = "10.000+ contenuti", subtitle = "sincronizzati dal forum")
    Spacer(Modifier.height(10.dp))
    FeatureRow(emoji = "🎯", title = "Login senza tastiera", subtitle = "via QR / PIN sulla TV")
    Spacer(Modifier.height(10.dp))
    FeatureRow(emoji = "🤖", title = "AI subtitles e dub", subtitle = "in arrivo nelle prossime release")
    Spacer(Modifier.height(if (compact) 22.dp else 28.dp))
    // focusRequester comes first in the chain, and StartButton appends its own size and click
    // modifiers after it. The then(Modifier) branch adds nothing, so the button keeps its natural
    // width outside compact mode.
    StartButton(
        modifier = Modifier
            .focusRequester(requester)
            .then(if (compact) Modifier.fillMaxWidth() else Modifier),
        onClick = onClick,
    )
}

/**
 * Builds a 32dp rounded tile tinted with Red at 12% and bordered at 28% that holds the emoji.
 * Title and subtitle sit side by side in one inner Row, not stacked, and all of it is centred
 * vertically.
 */
@Composable
private fun FeatureRow(emoji: String, title: String, subtitle: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Quadratino con sfondo tenue e bordo, emoji dentro.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Red.copy(alpha = 0.12f))
                .border(width = 1.dp, color = Red.copy(alpha = 0.28f), shape = RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = emoji, fontSize = 16.sp)
        }
        Spacer(Modifier.width(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = TextHi,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = TextMid,
                    fontSize = 13.sp,
                ),
            )
        }
    }
}

@Composable
private fun StartButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The TV Surface fires onClick on D-pad select, and tvTouchClick gets the same callback for
    // taps. The caller's modifier goes first, so the focus requester lands on this Surface; the
    // height is fixed at 48dp and the width is at least 200dp.
    Surface(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .widthIn(min = 200.dp)
            .tvTouchClick(onTap = onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Red,
            contentColor = TextHi,
            focusedContainerColor = RedDark,
            focusedContentColor = TextHi,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(0.dp, Color.Transparent),
                shape = RoundedCornerShape(10.dp),
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, Color.White),
                shape = RoundedCornerShape(10.dp),
            ),
        ),
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 28.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "ENTRA NEL CATALOGO  →",
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 1.4.sp,
                ),
            )
        }
    }
}

@Composable
private fun CloseButton(onClick: () -> Unit) {
    // A 36dp circle with no initial focus request, reachable only by moving focus or by touch.
    // When focused, its fill turns to a 20% red tint and its ring to a 2dp red border.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(36.dp)
            .tvTouchClick(onTap = onClick),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = TextHi,
            focusedContainerColor = Red.copy(alpha = 0.20f),
            focusedContentColor = TextHi,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.12f)),
                shape = CircleShape,
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, Red),
                shape = CircleShape,
            ),
        ),
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(text = "✕", fontSize = 12.sp, color = TextHi)
        }
    }
}

@Composable
private fun MockTv() {
    // Width is capped at 380dp and fills less space when narrower, and aspectRatio sets the
    // height: at 380dp wide the box is 237.5dp tall. Clipping comes before background and border,
    // so the 8dp bezel follows the 14dp corners.
    Box(
        modifier = Modifier
            .widthIn(max = 380.dp)
            .fillMaxWidth()
            .aspectRatio(16f / 10f)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.Black)
            .border(width = 8.dp, color = CardBg, shape = RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.linearGradient(listOf(PanelBg, Color(0xFF1A0000))))
                .padding(14.dp),
        ) {
            // The header row pushes the label and the fixed clock text to opposite ends.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "ELTAREX",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = Red,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 2.sp,
                    ),
                )
                Text(
                    text = "21:42",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = Color(0xFF888888),
                        fontSize = 9.sp,
                    ),
                )
            }
            Spacer(Modifier.height(10.dp))
            // Hero card gradient + label protagonista.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Red.copy(alpha = 0.25f),
                                Color.Black.copy(alpha = 0.6f),
                            ),
                        ),
                    )
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Red.copy(alpha = 0.9f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("▶", color = TextHi, fontSize = 11.sp)
                }
                Column(
                    modifier = Modifier.align(Alignment.BottomStart),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "SPIDER-MAN NOIR",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = TextHi,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "Azione · 2026 · 6.8★",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = TextLow,
                            fontSize = 7.sp,
                        ),
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // The four posters split the row equally after three 5dp gaps. At 380dp outer width
            // the row is 352dp, so each card is 84.25dp wide and, at 2:3, about 126.4dp tall.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                MockCard(
                    modifier = Modifier.weight(1f),
                    brush = Brush.linearGradient(listOf(Color(0xFF2A1A1A), Color(0xFF1A0A0A))),
                )
                // Only this second card is bordered, which marks it as the highlighted tile.
                MockCard(
                    modifier = Modifier.weight(1f),
                    brush = Brush.linearGradient(listOf(Color(0xFF1A1A2A), Color(0xFF0A0A1A))),
                    bordered = true,
                )
                MockCard(
                    modifier = Modifier.weight(1f),
                    brush = Brush.linearGradient(listOf(Color(0xFF1A2A1A), Color(0xFF0A1A0A))),
                )
                MockCard(
                    modifier = Modifier.weight(1f),
                    brush = Brush.linearGradient(listOf(Color(0xFF2A2A1A), Color(0xFF1A1A0A))),
                )
            }
        }
    }
}

/**
 * The caller's modifier, which carries the weight, comes first and aspectRatio then derives the
 * height from the width. The 1dp red border is added only when bordered is true, and otherwise
 * then(Modifier) changes nothing.
 */
@Composable
private fun MockCard(modifier: Modifier, brush: Brush, bordered: Boolean = false) {
    Box(
        modifier = modifier
            .aspectRatio(2f / 3f)
            .clip(RoundedCornerShape(3.dp))
            .background(brush)
            .then(
                if (bordered) Modifier.border(width = 1.dp, color = Red, shape = RoundedCornerShape(3.dp))
                else Modifier,
            ),
    )
}
