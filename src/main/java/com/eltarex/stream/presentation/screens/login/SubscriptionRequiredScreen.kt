/*
 * Renders a full-screen notice that an active subscription is required, with a brand logo, a star
 * badge, a message, three numbered steps and two action buttons. The caller supplies the message,
 * which falls back to a fixed default when null or blank, and the onTryAgain callback for the
 * secondary button. The primary button opens an external view intent and retries with a second
 * address if the first start fails. The button layout switches between a stacked column and a
 * side-by-side row, based on device type and available width. Focus is requested on the primary
 * button on first composition, so remote-control users start there.
 */
package com.eltarex.stream.presentation.screens.login

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import com.eltarex.stream.R
import com.eltarex.stream.data.profile.AppBrand
import com.eltarex.stream.presentation.common.BrandImage
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Accent for the star badge; its glyph, gradient fill and ring each use it at a different alpha.
 */
private val Gold = Color(0xFFE6A700)

private val CardBg = Color(0xFF1A1A1A)
private val Border0 = Color(0xFF2A2A2A)
private val TextHi = Color.White
/**
 * TextMid is used for the message and step text, TextLow only for the footer line, keeping a
 * three-level text hierarchy with TextHi.
 */
private val TextMid = Color.White.copy(alpha = 0.72f)
private val TextLow = Color.White.copy(alpha = 0.48f)

/**
 * The first address is tried first; the second is used only after starting the first throws.
 */
private const val FORUM_SUBSCRIPTION_URL = "https://forum.example/"
private const val FORUM_URL = "https://forum.example/"

/**
 * Shown whenever the caller's message is null, empty or whitespace only.
 */
private const val DEFAULT_MESSAGE = "Per usare Eltarex Stream è necessario avere un abbonamento attivo sul forum forum.example."

/**
 * Full-screen page shown when the account lacks an active subscription,
 * pointing the user to the forum or letting them try another account.
 */
@Composable
fun SubscriptionRequiredScreen(
    message: String?,
    onTryAgain: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the same requester survives recomposition; it is attached to the primary
    // button in both layout branches, so the effect below finds it whichever branch is composed.
    val primaryFocus = remember { FocusRequester() }

    // Keyed on Unit, so it runs once each time the screen enters composition; runCatching absorbs
    // the exception requestFocus throws when the requester is not attached to a node yet.
    LaunchedEffect(Unit) { runCatching { primaryFocus.requestFocus() } }

    // Remembered per context so the lambda keeps the same identity across recompositions and the
    // buttons receive a stable onClick.
    val openForum: () -> Unit = remember(context) {
        {
            runCatching {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
                // Activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(FORUM_SUBSCRIPTION_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // When no app can handle the view intent, startActivity throws; runCatching turns
                // that into a failure result that reaches onFailure.
                context.startActivity(intent)
            }.onFailure {
                // Fall back to the forum home page
                runCatching {
                    // A failure here is swallowed too, so the user simply stays on this screen
                    // with nothing opened.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(FORUM_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                }
            }
        }
    }
    // BoxWithConstraints is needed to read maxWidth for the narrow decision below.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.radialGradient(listOf(Color(0xFF1A0000), PanelBg), radius = 1500f)),
        contentAlignment = Alignment.Center,
    ) {
        // For example, a 600dp-wide window gives narrow = true even on a TV, while 960dp gives
        // false unless isMobileDevice reports a phone.
        val narrow = isMobileDevice() || maxWidth < 620.dp

        // Content is capped at 720dp so it stays centered on wide screens; narrow layouts use 20dp
        // side padding instead of 56dp.
        Column(
            modifier = Modifier
                .widthIn(max = 720.dp)
                .padding(horizontal = if (narrow) 20.dp else 56.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo URL is collected as state from AppBrand.logo, so the image recomposes when
            // that value changes; the bundled drawable is passed as the fallback.
            BrandImage(
                url = AppBrand.logo.collectAsState().value,
                fallbackRes = R.drawable.logo_eltarex_brand,
                contentDescription = "Eltarex Stream",
                modifier = Modifier.height(56.dp),
            )

            Spacer(Modifier.height(36.dp))

            // Gold star mark
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.radialGradient(
                            listOf(Gold.copy(alpha = 0.18f), Gold.copy(alpha = 0.04f)),
                        ),
                    )
                    .border(1.dp, Gold.copy(alpha = 0.32f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "★",
                    fontSize = 44.sp,
                    color = Gold,
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(Modifier.height(24.dp))

            Text(
                text = "Abbonamento richiesto",
                style = MaterialTheme.typography.headlineLarge.copy(
                    color = TextHi,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )

            Spacer(Modifier.height(12.dp))

            // takeIf turns a blank message into null so the elvis operator substitutes
            // DEFAULT_MESSAGE; a non-blank message is shown unchanged.
            Text(
                text = message?.takeIf { it.isNotBlank() } ?: DEFAULT_MESSAGE,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = TextMid,
                    fontSize = 15.sp,
                    lineHeight = 22.sp,
                ),
                modifier = Modifier.padding(horizontal = 24.dp),
            )

            Spacer(Modifier.height(28.dp))

            // Info card with 3 steps
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(CardBg)
                    .border(1.dp, Border0, RoundedCornerShape(14.dp))
                    .padding(horizontal = 24.dp, vertical = 18.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    InfoStep(number = "1", text = "Apri forum.example dal browser")
                    InfoStep(number = "2", text = "Attiva l'abbonamento IPTV Premium")
                    InfoStep(number = "3", text = "Torna qui e accedi normalmente")
                }
            }

            Spacer(Modifier.height(28.dp))

            // Narrow: both buttons stack and stretch to the full column width. Wide: they sit in a
            // row, each at least 200dp wide, with 14dp between them.
            if (narrow) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The focus requester goes only on the primary button, so initial focus lands
                    // on the forum action rather than on switching accounts.
                    CtaButton(
                        label = "Apri forum.example",
                        primary = true,
                        fillWidth = true,
                        modifier = Modifier.focusRequester(primaryFocus),
                        onClick = openForum,
                    )
                    // onTryAgain is passed through untouched; what trying another account does is
                    // decided by the caller.
                    CtaButton(
                        label = "Prova un altro account",
                        primary = false,
                        fillWidth = true,
                        onClick = onTryAgain,
                    )
                }
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.Top) {
                    CtaButton(
                        label = "Apri forum.example",
                        primary = true,
                        modifier = Modifier.focusRequester(primaryFocus),
                        onClick = openForum,
                    )
                    CtaButton(
                        label = "Prova un altro account",
                        primary = false,
                        onClick = onTryAgain,
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // Plain, non-focusable text, so D-pad navigation moves only between the two buttons.
            Text(
                text = "Hai dubbi? Contatta lo staff sul forum",
                fontSize = 11.sp,
                color = TextLow,
            )
        }
    }
}

/**
 * Draws one numbered step: a 24dp circular badge tinted with Red, at 0.14 alpha for the fill and
 * 0.42 for the ring, with the number in full Red, followed by the step text in TextMid.
 */
@Composable
private fun InfoStep(number: String, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(Red.copy(alpha = 0.14f))
                .border(1.dp, Red.copy(alpha = 0.42f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = number,
                fontSize = 12.sp,
                color = Red,
                fontWeight = FontWeight.Black,
            )
        }
        Text(
            text = text,
            fontSize = 13.sp,
            color = TextMid,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * A TV Surface button; primary uses a filled Red container with no visible border, while secondary
 * is transparent with a 1dp translucent white border. On focus both get a 2dp border, solid white
 * for primary and 0.72 alpha for secondary, and their container colors change.
 */
@Composable
private fun CtaButton(
    label: String,
    primary: Boolean,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    onClick: () -> Unit,
) {
    // The same onClick is given to the Surface and to tvTouchClick, so either click path runs the
    // same action.
    Surface(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .then(if (fillWidth) Modifier.fillMaxWidth() else Modifier.widthIn(min = 200.dp))
            .tvTouchClick(onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) Red else Color.Transparent,
            contentColor = TextHi,
            focusedContainerColor = if (primary) Color(0xFFF40612) else Color.White.copy(alpha = 0.10f),
            focusedContentColor = TextHi,
        ),
        border = ClickableSurfaceDefaults.border(
            border = androidx.tv.material3.Border(
                border = BorderStroke(
                    width = if (primary) 0.dp else 1.dp,
                    color = if (primary) Color.Transparent else Color.White.copy(alpha = 0.32f),
                ),
                shape = RoundedCornerShape(10.dp),
            ),
            focusedBorder = androidx.tv.material3.Border(
                border = BorderStroke(
                    width = 2.dp,
                    color = if (primary) Color.White else Color.White.copy(alpha = 0.72f),
                ),
                shape = RoundedCornerShape(10.dp),
            ),
        ),
    ) {
        // fillMaxHeight inside the fixed 48dp height centers the label vertically; the button's
        // minimum width (200dp in a row) centers it horizontally without taking the whole row.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxHeight()) {
            // The 20dp horizontal padding keeps the label clear of the rounded edges when the
            // button shrinks to its minimum width.
            Text(
                text = label,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 20.dp),
            )
        }
    }
}
