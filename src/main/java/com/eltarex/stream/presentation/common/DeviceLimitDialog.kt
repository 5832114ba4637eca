/*
 * Shows a full-screen modal telling the user a device limit has been reached, with one OK control
 * that calls onDismiss. DeviceLimitDialog opens a Dialog, covers it with a scrim and centres a
 * scrolling card whose width and padding depend on whether the available width is under 600dp. The
 * body text comes from string resources, and the first line picks a count or generic variant from
 * maxDevices. The OK box receives focus once after it enters composition, and touch, confirm keys
 * and back press all go to the same onDismiss. The dialog stays up while it is composed, so the
 * caller must stop composing it from that callback.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.eltarex.stream.R

/**
 * In-app warning shown when the device limit is reached. Themed with the Eltarex skull accent.
 * Dismissible via the OK button.
 */
@Composable
fun DeviceLimitDialog(maxDevices: Int, onDismiss: () -> Unit) {
    // Back press calls onDismiss, but a tap on the scrim does not, so the user has to press OK or
    // Back. usePlatformDefaultWidth = false lets the content span the whole window, which lets the
    // scrim below cover the screen instead of a platform-sized box.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        TvCanvasScale {
            // BoxWithConstraints exposes maxWidth, the space this box was given. The compact
            // decision and the card width below are taken from it.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .background(DlScrim),
                contentAlignment = Alignment.Center,
            ) {
                // For example, maxWidth 400dp is compact, while 600dp or wider is not. The value
                // switches both the card width and its inner padding (24dp or 34dp).
                val compact = maxWidth < 600.dp
                val okRequester = remember { FocusRequester() }
                // Set only by onFocusChanged on the OK box. It swaps that box's fill between
                // DlTextHi when focused and DlGold otherwise, so remote users can see where focus
                // is.
                var focused by remember { mutableStateOf(false) }

                // Auto-focus the OK button on show so D-pad / remote users can confirm with a
                // single press. Wrapped in runCatching because `requestFocus()` throws if the
                // FocusRequester isn't attached yet.
                LaunchedEffect(Unit) {
                    runCatching { okRequester.requestFocus() }
                }

                // Worked widths: maxWidth 400dp gives 400 − 32 = 368dp; 599dp gives 567dp;
                // anything from 600dp up gives a fixed 600dp. The clip and border come before
                // verticalScroll, so the rounded frame stays still while the content scrolls. The
                // padding comes after the scroll, so it scrolls along with the text.
                Column(
                    modifier = Modifier
                        .width(if (compact) (maxWidth - 32.dp).coerceAtMost(600.dp) else 600.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(DlSurface)
                        .border(1.dp, DlHairline, RoundedCornerShape(18.dp))
                        .verticalScroll(rememberScrollState())
                        .padding(if (compact) 24.dp else 34.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Header row with the icon halo on the left and the title and subtitle stacked
                    // to its right, centred vertically against each other.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // Tinted halo behind the Eltarex skull.
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(CircleShape)
                                .background(DlGold.copy(alpha = 0.14f)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // contentDescription is null, so accessibility services treat the logo
                            // as decorative. The title text next to it carries the meaning.
                            Image(
                                painter = painterResource(id = R.drawable.logo_eltarex_skull),
                                contentDescription = null,
                                modifier = Modifier.size(30.dp),
                            )
                        }
                        // Left-aligned stack of the bold title and the small, widely spaced
                        // subtitle in the accent colour.
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            Text(
                                text = stringResource(R.string.device_limit_title),
                                color = DlTextHi,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = (-0.3).sp,
                            )
                            Text(
                                text = stringResource(R.string.device_limit_subtitle),
                                color = DlGold.copy(alpha = 0.9f),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Black,
                                letterSpacing = 1.4.sp,
                            )
                        }
                    }

                    // For example, maxDevices 3 formats device_limit_body_count with 3. A value of
                    // 0 or any negative number falls back to device_limit_body_generic.
                    val n = maxDevices
                    // Show the device limit when one is known, otherwise the generic body line.
                    val line1 = if (n > 0) stringResource(R.string.device_limit_body_count, n)
                    else stringResource(R.string.device_limit_body_generic)
                    val line2 = stringResource(R.string.device_limit_body_fair)
                    val line3 = stringResource(R.string.device_limit_body_more)
                    val line4 = stringResource(R.string.device_limit_body_relogin)
                    // The four body paragraphs share size and line height. Only the third differs:
                    // it uses full-opacity DlTextHi and SemiBold weight, while the others use
                    // Medium weight at 0.88 alpha.
                    Text(
                        text = line1,
                        color = DlTextHi.copy(alpha = 0.88f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 21.sp,
                    )
                    Text(
                        text = line2,
                        color = DlTextHi.copy(alpha = 0.88f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 21.sp,
                    )
                    Text(
                        text = line3,
                        color = DlTextHi,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 21.sp,
                    )
                    Text(
                        text = line4,
                        color = DlTextHi.copy(alpha = 0.88f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 21.sp,
                    )
                    // Signature line in the muted text colour (DlTextMid).
                    Text(
                        text = stringResource(R.string.device_limit_signature),
                        color = DlTextMid,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontStyle = FontStyle.Italic,
                    )
                    // OK button; Enter, D-pad centre, NumPad Enter and Space also dismiss.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(if (focused) DlTextHi else DlGold)
                            .focusRequester(okRequester)
                            .onFocusChanged { focused = it.isFocused }
                            .focusable()
                            .onPreviewKeyEvent {
                                // Only KeyDown is matched, so the release of the same key does not
                                // call onDismiss a second time. Returning true consumes the event,
                                // so it goes no further. Any other key returns false and passes
                                // through, for example for focus movement. The modifier order
                                // matters: focusRequester and onFocusChanged sit before focusable,
                                // so they attach to and observe the focus target it creates.
                                // clickable comes before the last padding, so the whole padded
                                // area responds to touch.
                                if (it.type == KeyEventType.KeyDown &&
                                    (it.key == Key.Enter ||
                                        it.key == Key.DirectionCenter ||
                                        it.key == Key.NumPadEnter ||
                                        it.key == Key.Spacebar)
                                ) { onDismiss(); true } else false
                            }
                            .clickable { onDismiss() }
                            .padding(vertical = 14.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label colour is fixed and does not follow the focus state, whichever
                        // fill is showing behind it.
                        Text(
                            text = stringResource(R.string.device_limit_ok),
                            color = Color(0xFF141214),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.2.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Private palette used only by this dialog. Color(Long) takes packed ARGB, so the first hex byte
 * of each value is its alpha. DlScrim fills the backdrop, DlSurface and DlHairline form the card,
 * DlGold is the accent, and DlTextHi and DlTextMid are the two text tones.
 */
private val DlScrim = Color(0xD90A090B)
private val DlSurface = Color(0xFF131114)
private val DlHairline = Color(0x14FFFFFF)
private val DlGold = Color(0xFFD9A33A)
private val DlTextHi = Color(0xFFF3EFEA)
private val DlTextMid = Color(0xA6F3EFEA)
