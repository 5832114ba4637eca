/*
 * Shows a full-screen PIN login dialog that collects up to six digits and hands them to the login
 * view model. On narrow screens the digits come from a hidden text field laid over the PIN cells;
 * on wide screens they come from an on-screen keypad beside the cells. Both paths write through
 * the single `onPinChange` callback, which owns the `pin` state, blocks edits while a login is
 * loading, clears any earlier error and starts the login as soon as six digits are present. A
 * `LaunchedEffect` watches the view-model state and calls `onSuccess` once it turns to `Success`.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

private val DialogBg = Color(0xFF0E0E0E)
/**
 * Translucent white outline, used by both the wide keypad row and the compact card.
 */
private val DialogBorder = Color(0x33FFFFFF)

@Composable
fun PinLoginDialog(
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
    viewModel: LoginScreenViewModel = hiltViewModel(),
) {
    // The collected state drives the loading and error messages, the disabled keypad and the
    // success callback below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The only copy of the entered PIN; the child composables get it as a parameter and change it
    // only through `onPinChange`.
    var pin by remember { mutableStateOf("") }

    // Every input path (text field, digit keys, backspace, clear) goes through here, so the
    // filtering and the login trigger apply the same way to all of them; nothing changes while the
    // state is `Loading`.
    val onPinChange: (String) -> Unit = { raw ->
        if (state !is LoginUiState.Loading) {
            // Strips non-digits and caps the length, e.g. raw "12a34567" becomes "123456".
            val digits = raw.filter { it.isDigit() }.take(6)
            // Skips input that produces no change: with six digits already entered, a seventh key
            // press gives the same six digits back, so no second login is sent.
            if (digits != pin) {
                pin = digits
                // Any real edit clears a shown error, so the old message disappears as soon as the
                // user retypes.
                viewModel.resetError()
                // There is no submit button; the login starts automatically when the sixth digit
                // arrives.
                if (digits.length == 6) viewModel.loginWithPin(digits)
            }
        }
    }

    // Keyed on `state`, so the effect runs again on every state change and fires `onSuccess` when
    // a `Success` value comes in.
    LaunchedEffect(state) {
        if (state is LoginUiState.Success) onSuccess()
    }

    // Taps on the dimmed backdrop do not close the dialog, and turning off the platform width lets
    // the content fill the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.75f))
                .onPreviewKeyEvent { event ->
                    // The remote's Back key closes the dialog
                    if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                        onDismiss()
                        true
                    } else {
                        false
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            BoxWithConstraints(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Picks the layout by available width, e.g. a 411dp phone gets the compact card
                // with the soft keyboard, while a 960dp TV gets the cells-plus-keypad row.
                val isCompactPortrait = maxWidth < 720.dp
                if (isCompactPortrait) {
                    PinDialogCompactCard(
                        modifier = Modifier.align(Alignment.Center),
                        pin = pin,
                        state = state,
                        onPinChange = onPinChange,
                        onDismiss = onDismiss,
                    )
                } else {
                    // The wide layout has no text field, so digits can only be entered with the
                    // keypad buttons.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(24.dp),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .border(1.dp, DialogBorder, RoundedCornerShape(20.dp))
                            .padding(32.dp),
                    ) {
                        PinCellsCompact(pin = pin)
                        NumericKeypadCompact(
                            onDigit = { d -> onPinChange(pin + d.toString()) },
                            onBackspace = { if (pin.isNotEmpty()) onPinChange(pin.dropLast(1)) },
                            onClear = { onPinChange("") },
                            disabled = state is LoginUiState.Loading,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PinDialogCompactCard(
    modifier: Modifier = Modifier,
    pin: String,
    state: LoginUiState,
    onPinChange: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Attached to the hidden text field so the card can focus it on open and bring up the number
    // keyboard.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs once when the card enters composition. The short delay gives the field time to attach
    // its focus requester, and `runCatching` absorbs the failure `requestFocus` throws if it is
    // still unattached. The keyboard controller may be null, hence the safe call.
    LaunchedEffect(Unit) {
        delay(120)
        runCatching { focusRequester.requestFocus() }
        runCatching { keyboardController?.show() }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(
                Brush.linearGradient(colors = listOf(Color(0xFF161616), Color(0xFF0A0A0A))),
            )
            .border(1.dp, DialogBorder, RoundedCornerShape(20.dp))
            .padding(horizontal = 20.dp, vertical = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.logo_eltarex_brand),
            contentDescription = null,
            modifier = Modifier.height(44.dp),
        )
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = stringResource(R.string.login_pin_dialog_title),
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.login_pin_dialog_subtitle),
            style = MaterialTheme.typography.bodySmall.copy(
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Stacks the text field over the cells with the same size. Its text and cursor are
        // transparent, so the user sees only the cells, while tapping them focuses the field.
        Box(contentAlignment = Alignment.Center) {
            PinCellsCompact(
                pin = pin,
                cellW = 40.dp,
                cellH = 52.dp,
                gap = 8.dp,
            )
            // The field holds no text of its own: its value is always `pin`, so characters
            // rejected by `onPinChange` never appear.
            BasicTextField(
                value = pin,
                onValueChange = onPinChange,
                modifier = Modifier
                    .matchParentSize()
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = Color.Transparent),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    },
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.Transparent),
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The fixed height keeps the layout from shifting when the verifying or error text appears
        // or disappears.
        Box(
            modifier = Modifier.height(28.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Other states, including `Success`, show nothing here; success is handled by the
            // effect in `PinLoginDialog`.
            when (state) {
                is LoginUiState.Loading -> Text(
                    text = stringResource(R.string.login_pin_dialog_verifying),
                    color = Color(0xFFE6A700),
                    style = MaterialTheme.typography.labelMedium,
                )
                is LoginUiState.Error -> Text(
                    text = state.message,
                    color = Color(0xFFFF6B6B),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 12.sp,
                    ),
                )
                else -> Unit
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        // `clickable` comes before `padding`, so the padded area is part of the tap target.
        Text(
            text = "✕  Chiudi",
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable { onDismiss() }
                .padding(horizontal = 14.dp, vertical = 10.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp,
            ),
        )
    }
}

@Composable
private fun PinCellsCompact(
    pin: String,
    cellW: Dp = 44.dp,
    cellH: Dp = 56.dp,
    gap: Dp = 8.dp,
) {
    // The defaults are used by the wide layout; the compact card passes smaller cells to fit
    // narrow screens.
    Row(
        horizontalArrangement = Arrangement.spacedBy(gap),
        verticalAlignment = Alignment.Top,
    ) {
        // Always draws six cells, whatever the current PIN length.
        repeat(6) { index ->
            val char = pin.getOrNull(index)?.toString().orEmpty()
            val filled = char.isNotEmpty()
            // The cursor sits on the first empty cell, e.g. pin "12" fills cells 0 and 1 and
            // outlines cell 2 in red. With six digits no index equals 6, so no cursor is shown.
            val isCursor = index == pin.length

            Box(
                modifier = Modifier
                    .size(cellW, cellH)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (filled) Color.White.copy(alpha = 0.08f) else Color(0xFF1A1A1A))
                    .border(
                        width = if (isCursor) 2.dp else if (filled) 2.dp else 1.dp,
                        color = when {
                            isCursor -> Color(0xFFE50914)
                            filled -> Color.White.copy(alpha = 0.5f)
                            else -> Color(0xFF2A2A2A)
                        },
                        shape = RoundedCornerShape(8.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Digits are masked: a filled cell shows a dot, never the digit itself.
                Text(
                    text = if (filled) "●" else "",
                    style = MaterialTheme.typography.headlineMedium.copy(
                        color = Color.White,
                        fontSize = 26.sp,
                    ),
                )
            }
        }
    }
}

@Composable
private fun NumericKeypadCompact(
    onDigit: (Int) -> Unit,
    onBackspace: () -> Unit,
    onClear: () -> Unit,
    disabled: Boolean,
) {
    // Lets the keypad put remote focus on the "1" key when it opens.
    val firstFocusRequester = remember { FocusRequester() }

    // Give the "1" key focus once the keypad is laid out
    LaunchedEffect(Unit) {
        // Waits briefly so the key is laid out with its requester attached; `runCatching` swallows
        // the failure if it is not.
        delay(100)
        runCatching { firstFocusRequester.requestFocus() }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
            CompactKeyBtn(
                label = "1",
                modifier = Modifier.focusRequester(firstFocusRequester),
                enabled = !disabled,
                onClick = { onDigit(1) },
            )
            CompactKeyBtn(label = "2", enabled = !disabled, onClick = { onDigit(2) })
            CompactKeyBtn(label = "3", enabled = !disabled, onClick = { onDigit(3) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
            CompactKeyBtn(label = "4", enabled = !disabled, onClick = { onDigit(4) })
            CompactKeyBtn(label = "5", enabled = !disabled, onClick = { onDigit(5) })
            CompactKeyBtn(label = "6", enabled = !disabled, onClick = { onDigit(6) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
            CompactKeyBtn(label = "7", enabled = !disabled, onClick = { onDigit(7) })
            CompactKeyBtn(label = "8", enabled = !disabled, onClick = { onDigit(8) })
            CompactKeyBtn(label = "9", enabled = !disabled, onClick = { onDigit(9) })
        }
        // The bottom row flanks 0 with backspace and clear, both marked as actions so they get the
        // tinted container colour.
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
            CompactKeyBtn(
                label = "⌫",
                enabled = !disabled,
                isAction = true,
                onClick = { onBackspace() },
            )
            CompactKeyBtn(label = "0", enabled = !disabled, onClick = { onDigit(0) })
            CompactKeyBtn(
                label = "✕",
                enabled = !disabled,
                isAction = true,
                onClick = { onClear() },
            )
        }
    }
}

@Composable
private fun CompactKeyBtn(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isAction: Boolean = false,
    onClick: () -> Unit,
) {
    // The same `onClick` and `enabled` flag go both to the `Surface` and to `tvTouchClick`.
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(54.dp)
            .tvTouchClick(
                onClick = onClick,
                enabled = enabled,
            ),
        enabled = enabled,
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(if (isAction) 0xFF1F1414 else 0xFF1A1A1A),
            contentColor = Color.White,
            focusedContainerColor = Color(0xFFE50914),
            focusedContentColor = Color.White,
            disabledContainerColor = Color(0xFF111111),
            disabledContentColor = Color.White.copy(alpha = 0.3f),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color(0xFF2A2A2A)),
                shape = CircleShape,
            ),
        ),
    ) {
        // Fills the 54dp circle so the label is centred in it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
    }
}
