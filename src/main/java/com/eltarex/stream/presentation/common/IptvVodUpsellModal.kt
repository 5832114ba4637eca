/*
 * Shows a full-screen dimmed overlay with a centred card telling the user that only live channels
 * are active and that on-demand titles need the streaming option, plus one button to go back. The
 * caller's `visible` flag drives everything: it enables the back handler, starts the initial-focus
 * request and runs the enter/exit animation. The overlay leaves only when the caller passes false
 * again. The back key and the button both end in the caller's onDismiss. Apart from the animation,
 * the only state kept here is the remembered FocusRequester that links the focus effect to the
 * button.
 */
package com.eltarex.stream.presentation.common

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

private const val FORUM_URL = "https://vodportal.example/clients/products/"

/**
 * Palette shared by the card. TextMid and TextLow are white at 72% and 48% alpha, giving three
 * text emphasis levels with TextHi. RedDark is used only as the focused container colour of the
 * button.
 */
private val Red        = Color(0xFFE50914)
private val RedDark    = Color(0xFFC00811)
private val PanelBg    = Color(0xFF0A0A0A)
private val TextHi     = Color(0xFFFFFFFF)
private val TextMid    = Color.White.copy(alpha = 0.72f)
private val TextLow    = Color.White.copy(alpha = 0.48f)

/**
 * Overlay mostrato sopra i canali live per proporre lo Streaming on demand.
 *
 * ── UX / focus ────────────────────────────────────────────────────────────────────────────────
 *  · Un solo CTA focusable — "Ho capito, torno ai canali" — che prende il focus automaticamente.
 *  · BACK dal TV remote → onDismiss.
 */
@Composable
fun IptvVodUpsellModal(
    visible: Boolean,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so that the same requester survives recomposition and stays bound to the button's
    // modifier. Calling requestFocus on a requester that is not attached to a node throws, which
    // is why the call below is wrapped.
    val ctaFocusRequester = remember { FocusRequester() }

    // Enabled only while visible, so a hidden overlay never intercepts BACK. While shown, it
    // consumes BACK and calls onDismiss instead of letting the screen handle it.
    BackHandler(enabled = visible) { onDismiss() }

    // The effect lives inside this branch, so it leaves composition when visible turns false. Each
    // false-to-true change therefore runs the Unit-keyed effect once more.
    if (visible) {
        // Runs after the composition that also builds the button inside AnimatedVisibility. If
        // focus cannot be requested, runCatching swallows the failure and the request is not
        // retried.
        LaunchedEffect(Unit) {
            // Cede il focus al CTA non appena il modal appare.
            runCatching { ctaFocusRequester.requestFocus() }
        }
    }

    // Entering fades in over 320 ms while scaling up from 95% over 420 ms. Exiting fades and
    // shrinks to 97%, both over 200 ms. The back handler is already disabled during the exit
    // because visible is false by then.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(320)) + scaleIn(tween(420), initialScale = 0.95f),
        exit  = fadeOut(tween(200)) + scaleOut(tween(200), targetScale = 0.97f),
    ) {
        // The backdrop fills the screen with 82% black over the channels. The card inside applies
        // widthIn before padding, so the 720dp cap includes the 56dp side padding, leaving at most
        // 608dp for the card body.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.82f)),
            contentAlignment = Alignment.Center,
        ) {
            // ── Card centrata ────────────────────────────────────────────
            Box(
                modifier = Modifier
                    .widthIn(max = 720.dp)
                    .padding(horizontal = 56.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(
                        Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF1A0000),
                                PanelBg,
                                PanelBg,
                            ),
                        ),
                    )
                    .border(1.dp, Color(0xFF2A2A2A), RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // Alone rosso tenue dietro al contenuto.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .background(
                            Brush.radialGradient(
                                listOf(Red.copy(alpha = 0.20f), Color.Transparent)
                            )
                        )
                )

                // Declared after the 160dp glow box in the same TopStart Box, so it is drawn on
                // top of the glow. The 40dp padding applies on every side.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Badge circolare
                    Box(
                        modifier = Modifier
                            .size(72.dp)
                            .clip(CircleShape)
                            .background(
                                Brush.radialGradient(
                                    listOf(
                                        Red.copy(alpha = 0.20f),
                                        Red.copy(alpha = 0.04f),
                                    )
                                )
                            )
                            .border(1.dp, Red.copy(alpha = 0.32f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Emoji come glifo, per evitare di importare icone extra.
                        Text(
                            text = "🎬",
                            fontSize = 34.sp,
                        )
                    }

                    // The spacers set the vertical rhythm between sections. There are 20dp below
                    // the badge, 10dp around the headline, 8dp before the highlighted site name,
                    // 24dp before the button and 12dp before the footer.
                    Spacer(Modifier.height(20.dp))

                    // Label row with a 7dp red dot and an 8dp gap, vertically centred against the
                    // small tracked caption.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(7.dp)
                                .clip(CircleShape)
                                .background(Red),
                        )
                        Spacer(Modifier.width(8.dp))
                        // Copies labelMedium and overrides colour, size, weight and spacing. The
                        // 2.5sp tracking widens the 10sp uppercase caption.
                        Text(
                            "SOLO PER TE",
                            style = MaterialTheme.typography.labelMedium.copy(
                                color         = Red,
                                fontSize      = 10.sp,
                                fontWeight    = FontWeight.Bold,
                                letterSpacing = 2.5.sp,
                            ),
                        )
                    }

                    Spacer(Modifier.height(10.dp))

                    // Starts from headlineMedium but fixes the size at 26sp with slightly negative
                    // tracking, so the theme only supplies the remaining style attributes.
                    Text(
                        "Vuoi anche film, serie e anime?",
                        style = MaterialTheme.typography.headlineMedium.copy(
                            color      = TextHi,
                            fontSize   = 26.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = (-0.5).sp,
                        ),
                    )

                    Spacer(Modifier.height(10.dp))

                    // Body copy at 14sp on a 20sp line height. The extra 16dp horizontal padding
                    // makes it narrower than the headline inside the same column.
                    Text(
                        text  = "Adesso hai solo i canali live. Per sbloccare 12.000+ film, " +
                                "serie TV e anime on demand, attiva lo Streaming dal sito " +
                                "vodportal.example.",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color    = TextMid,
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                        ),
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )

                    Spacer(Modifier.height(8.dp))
                    // Repeats the site name from the paragraph above on its own line, in bold red,
                    // so it stands out from the dimmer body text.
                    Text(
                        text = "vodportal.example",
                        color = Red,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    Spacer(Modifier.height(24.dp))

                    // The button is the only focusable element in the overlay. The remote's select
                    // key fires onClick, which dismisses the overlay. When focused, the container
                    // switches to RedDark and a 2dp white border appears; when unfocused, the
                    // border is 0dp and transparent. The focusRequester modifier is what the
                    // initial-focus effect targets. onDismiss is also passed to tvTouchClick.
                    Surface(
                        onClick  = onDismiss,
                        shape    = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
                        colors   = ClickableSurfaceDefaults.colors(
                            containerColor         = Red,
                            contentColor           = TextHi,
                            focusedContainerColor  = RedDark,
                            focusedContentColor    = TextHi,
                        ),
                        border   = ClickableSurfaceDefaults.border(
                            border = Border(BorderStroke(0.dp, Color.Transparent), shape = RoundedCornerShape(10.dp)),
                            focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(10.dp)),
                        ),
                        modifier = Modifier
                            .focusRequester(ctaFocusRequester)
                            .height(48.dp)
                            .widthIn(min = 200.dp)
                            .tvTouchClick { onDismiss() },
                    ) {
                        // Centred label inside a button at least 200dp wide and 48dp tall. It sets
                        // TextHi explicitly, which is the same value as the surface content
                        // colour.
                        Text(
                            text       = "Ho capito, torno ai canali",
                            color      = TextHi,
                            fontSize   = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign  = TextAlign.Center,
                        )
                    }

                    Spacer(Modifier.height(12.dp))
                    // Footer hint in the lowest-emphasis colour. It describes the two dismiss
                    // paths wired above: the back handler and the button.
                    Text(
                        text = "Premi BACK o \"Ho capito\" per continuare coi canali live.",
                        color = TextLow,
                        fontSize = 11.sp,
                    )
                }
            }
        }
    }
}
