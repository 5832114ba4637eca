/*
 * Renders a six-digit PIN login screen and keeps one shared pin string, which calls
 * viewModel.loginWithPin as soon as it reaches six characters. Digits arrive by three routes. In
 * the wide layout they come from the on-screen NumericKeypad, and from KeyboardEventBus when not
 * on a leanback TV. In compact layouts for phones and narrow windows, they come from an invisible
 * BasicTextField in PinCompactContent. LoginUiState drives the rest: Loading disables input and
 * shows a verifying message, Error shows its message, Success calls onLoginSuccess, and
 * SubscriptionRequired replaces the whole screen. PinCells draws the six boxes from pin's length
 * in both layouts.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.KeyboardEvent
import com.eltarex.stream.presentation.common.KeyboardEventBus
import com.eltarex.stream.presentation.common.isLeanbackTv
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay


/**
 * Schermata di accesso tramite PIN a 6 cifre.
 *
 * Layout PIN-pad numerico (10 tasti grandi) ottimizzato per telecomando TV:
 *   - default focus sul tasto "1"
 *   - tasto Clear azzera, Backspace cancella l'ultimo carattere
 *   - Login automatica al raggiungimento del 6° carattere
 */
@Composable
fun PinLoginScreen(
    onLoginSuccess: () -> Unit,
    onBackToPassword: () -> Unit,
    viewModel: LoginScreenViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Because
    // uiState is a delegated property, every read returns the latest state, including reads inside
    // the long-running bus collector below, rather than a value captured when it started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Single PIN buffer shared by the keypad, the keyboard bus and the compact text field. Each
    // path caps it at six digits and calls resetError on any change, so a shown error clears as
    // soon as the user edits.
    var pin by remember { mutableStateOf("") }
    // Su Android TV / Google TV gli eventi della tastiera fisica non vengono
    // inoltrati al PIN e non si mostra il suggerimento "PC mode".
    val isTv = isLeanbackTv()

    // Aggiornato a ogni ricomposizione con il tipo di layout (compatto o meno).
    var isCompact by remember { mutableStateOf(false) }

    // Keyed on uiState, so the effect restarts on each new state and calls onLoginSuccess once
    // when a Success value arrives. An equal state emitted again does not relaunch it.
    LaunchedEffect(uiState) {
        if (uiState is LoginUiState.Success) onLoginSuccess()
    }

    // Subscription richiesta: mostra schermata dedicata
    if (uiState is LoginUiState.SubscriptionRequired) {
        // The PIN is cleared and the subscription flag is reset before navigating back, so a later
        // visit starts from an empty PIN.
        SubscriptionRequiredScreen(
            (uiState as LoginUiState.SubscriptionRequired).message,
            {
                pin = ""
                viewModel.resetSubscriptionRequired()
                onBackToPassword()
            },
        )
        // Returning early also drops the keyboard-bus effect below from composition, which cancels
        // its collector while this screen is shown.
        return
    }

    // Bridge dei KeyEvent della tastiera fisica → questo composable (non su TV).
    LaunchedEffect(isTv) {
        // On TV the effect ends at once and no collector is started. Since isTv is the key, a
        // change in its value would restart the effect.
        if (isTv) return@LaunchedEffect
        // collect suspends for as long as the effect lives and handles events one at a time in
        // order. isCompact, pin and uiState are read through their state delegates, so each event
        // sees the current values.
        KeyboardEventBus.events.collect { event ->
            // Sul layout compatto i tasti arrivano già al BasicTextField.
            if (isCompact || uiState is LoginUiState.Loading) return@collect
            // Events other than a digit give ' ', which is not a digit, so they fall through the
            // `when` and are ignored.
            val typed = (event as? KeyboardEvent.Digit)?.let { '0' + it.value } ?: ' '
            when {
                // Backspace on an empty pin does nothing and leaves the error untouched.
                event == KeyboardEvent.Backspace -> {
                    if (pin.isNotEmpty()) {
                        pin = pin.dropLast(1)
                        viewModel.resetError()
                    }
                }
                // With pin "12345", a typed '6' makes "123456", which calls loginWithPin once. Any
                // further digit is ignored until Backspace shortens the pin, and during Loading
                // the guard above drops keys entirely.
                typed.isDigit() -> {
                    if (pin.length < 6) {
                        pin += typed
                        viewModel.resetError()
                        if (pin.length == 6) {
                            viewModel.loginWithPin(pin)
                        }
                    }
                }
            }
        }
    }

    // BoxWithConstraints exposes maxWidth, which picks between the compact and the wide layout.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Manteniamo il flag aggiornato ad ogni ricomposizione: layout e
        // keyboard bus usano la stessa fonte.
        val compactPinLayout = isMobileDevice() || maxWidth < 620.dp
        // SideEffect runs after each successful composition, so the bus sees the flag only once
        // the matching layout is applied. For example, a 600 dp wide window on a non-mobile device
        // gives true, and the bus then ignores keys.
        SideEffect { isCompact = compactPinLayout }
    // Full-screen radial gradient from a dark red centre out to PanelBg, with the chosen layout
    // centred on it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(
                    colors = listOf(Color(0xFF1A0000), PanelBg),
                    radius = 1500f,
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        val compactLayout = compactPinLayout

        if (compactLayout) {
            PinCompactContent(
                pin = pin,
                uiState = uiState,
                onPinChange = { raw: String ->
                    if (uiState !is LoginUiState.Loading) {
                        // Only digits are kept, and at most six of them: pasting "12a34567" gives
                        // "123456" and triggers login.
                        val digitsOnly = raw.filter(Char::isDigit).take(6)
                        // Typing a seventh digit reports "1234567", which trims back to the
                        // current "123456". This check then skips both resetError and a second
                        // loginWithPin call.
                        if (digitsOnly != pin) {
                            pin = digitsOnly
                            viewModel.resetError()
                            if (digitsOnly.length == 6) {
                                viewModel.loginWithPin(digitsOnly)
                            }
                        }
                    }
                },
                onBackToPassword = onBackToPassword,
            )
        } else {
        // Wide layout, at most 980 dp across: header, cells and status on the left, keypad on the
        // right.
        Row(
            modifier = Modifier
                .widthIn(max = 980.dp)
                .padding(horizontal = 56.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Colonna sinistra: header + cells + status
            Column(
                modifier = Modifier.width(440.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo_eltarex_brand),
                    contentDescription = stringResource(R.string.login_logo_cd),
                    modifier = Modifier.height(64.dp),
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.login_pin_title),
                    style = MaterialTheme.typography.headlineMedium.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 26.sp,
                    ),
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.login_pin_instructions),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = Color.White.copy(alpha = 0.65f),
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                    ),
                )
                Spacer(Modifier.height(20.dp))
                // Non-compact cells: 52 by 64 dp with 10 dp gaps, so the row is 6·52 + 5·10 = 362
                // dp wide inside the 440 dp column.
                PinCells(pin = pin, compact = false)
                Spacer(Modifier.height(14.dp))

                // Status informativo
                Box(
                    modifier = Modifier.height(36.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Binding uiState to s lets s smart-cast to Error for s.message, because a
                    // delegated local property cannot be smart-cast itself. The enclosing 36 dp
                    // box reserves the same height whether or not a message shows, so the link
                    // below never moves.
                    when (val s = uiState) {
                        is LoginUiState.Loading -> Text(
                            text = stringResource(R.string.login_pin_verifying),
                            color = Color(0xFFE6A700),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        is LoginUiState.Error -> Text(
                            text = s.message,
                            color = Color(0xFFFF6B6B),
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                        )
                        else -> {}
                    }
                }

                Spacer(Modifier.height(8.dp))
                // Leaves the PIN flow through onBackToPassword without touching pin or the view
                // model.
                TextLink(
                    text = stringResource(R.string.login_pin_prefer_credentials),
                    onClick = onBackToPassword,
                )
                // The hint is shown only where the bus listens for keys; on TV the effect above
                // never collects.
                if (!isTv) {
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = "PC mode \u00b7 digita il codice direttamente con la tastiera",
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.White.copy(alpha = 0.42f),
                            fontSize = 11.sp,
                        ),
                    )
                }
            }

            // Colonna destra: PIN-pad numerico
            NumericKeypad(
                onDigit = { digit ->
                    if (pin.length < 6) {
                        // digit is 0..9 from the keypad, so toString appends exactly one
                        // character. For example, "12345" plus 7 becomes "123457", which logs in.
                        // While Loading the keys are disabled, so this handler does not run.
                        pin += digit.toString()
                        viewModel.resetError()
                        if (pin.length == 6) {
                            viewModel.loginWithPin(pin)
                        }
                    }
                },
                onBackspace = {
                    if (pin.isNotEmpty()) {
                        // Like Clear below, this only edits the buffer and resets the error; it
                        // never starts a login.
                        pin = pin.dropLast(1)
                        viewModel.resetError()
                    }
                },
                onClear = {
                    pin = ""
                    viewModel.resetError()
                },
                loading = uiState is LoginUiState.Loading,
            )
        }
    }
    }
    }
}

/**
 * Always draws six boxes, whatever pin's length. Filled boxes show a dot, never the digit itself,
 * and the box at index pin.length is marked as the next one to fill.
 */
@Composable
private fun PinCells(pin: String, compact: Boolean = false) {
    // Compact boxes are 44 by 56 dp with 8 dp gaps, giving a row 6·44 + 5·8 = 304 dp wide, against
    // 362 dp in the wide layout.
    val cellWidth = if (compact) 44.dp else 52.dp
    val cellHeight = if (compact) 56.dp else 64.dp
    val gap = if (compact) 8.dp else 10.dp
    val textSize = if (compact) 28.sp else 32.sp
    Row(
        horizontalArrangement = Arrangement.spacedBy(gap),
        verticalAlignment = Alignment.Top,
    ) {
        repeat(6) { index ->
            val isFilled = index < pin.length
            // With pin "123", boxes 0–2 are filled, box 3 is current with the Red 2 dp border, and
            // boxes 4–5 keep a 1 dp CellBorder outline. At six digits no box is current.
            val isCurrent = index == pin.length
            Box(
                modifier = Modifier
                    .size(cellWidth, cellHeight)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (isFilled) Color.White.copy(alpha = 0.08f) else CellBg)
                    .border(
                        width = if (isCurrent) 2.dp else if (isFilled) 2.dp else 1.dp,
                        color = when {
                            isCurrent -> Red
                            isFilled -> Color.White.copy(alpha = 0.5f)
                            else -> CellBorder
                        },
                        shape = RoundedCornerShape(10.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (isFilled) "●" else "",
                    style = MaterialTheme.typography.headlineLarge.copy(
                        color = Color.White,
                        fontSize = textSize,
                    ),
                )
            }
        }
    }
}

/**
 * Phone-style grid of four rows: 1–3, 4–6, 7–9, then backspace, 0 and clear. Every key takes
 * enabled = !loading, so a verification in progress blocks all input from the pad.
 */
@Composable
private fun NumericKeypad(
    onDigit: (Int) -> Unit,
    onBackspace: () -> Unit,
    onClear: () -> Unit,
    loading: Boolean,
) {
    // Forza il default focus sul tasto "1" così l'utente TV può premere subito.
    val firstFocus = remember { FocusRequester() }
    // Runs once when the keypad enters composition. runCatching swallows any exception thrown by
    // requestFocus, so a failed focus request does not propagate out of the effect.
    LaunchedEffect(Unit) {
        runCatching { firstFocus.requestFocus() }
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Only the "1" key carries the FocusRequester, which makes it the key focused on
            // entry.
            KeyBtn(
                label = "1",
                modifier = Modifier.focusRequester(firstFocus),
                enabled = !loading,
                onClick = { onDigit(1) },
            )
            KeyBtn(label = "2", enabled = !loading) { onDigit(2) }
            KeyBtn(label = "3", enabled = !loading) { onDigit(3) }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            KeyBtn(label = "4", enabled = !loading) { onDigit(4) }
            KeyBtn(label = "5", enabled = !loading) { onDigit(5) }
            KeyBtn(label = "6", enabled = !loading) { onDigit(6) }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            KeyBtn(label = "7", enabled = !loading) { onDigit(7) }
            KeyBtn(label = "8", enabled = !loading) { onDigit(8) }
            KeyBtn(label = "9", enabled = !loading) { onDigit(9) }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            KeyBtn(label = "⌫", enabled = !loading, secondary = true) { onBackspace() }
            KeyBtn(label = "0", enabled = !loading) { onDigit(0) }
            KeyBtn(label = "✕", enabled = !loading, secondary = true) { onClear() }
        }
    }
}

/**
 * A 64 dp circular key. The same onClick and enabled go both to tvTouchClick and to the Surface.
 * Focus turns the container Red, and secondary gives the backspace and clear keys a darker tint.
 */
@Composable
private fun KeyBtn(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    secondary: Boolean = false,
    onClick: () -> Unit,
) {
    val clickable = modifier.size(64.dp).tvTouchClick(
        onClick,
        enabled = enabled,
    )
    Surface(
        onClick = onClick,
        modifier = clickable,
        enabled = enabled,
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (secondary) Color(0xFF1F1414) else CellBg,
            contentColor = Color.White,
            focusedContainerColor = Red,
            focusedContentColor = Color.White,
            disabledContainerColor = Color(0xFF111111),
            disabledContentColor = Color.White.copy(alpha = 0.3f),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, CellBorder),
                shape = CircleShape,
            ),
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 22.sp,
                ),
            )
        }
    }
}

/**
 * Borderless text button that gets a faint background only when focused. Like KeyBtn, it passes
 * onClick to both tvTouchClick and the Surface.
 */
@Composable
private fun TextLink(text: String, onClick: () -> Unit) {
    val clickable = Modifier.tvTouchClick(onClick)
    Surface(
        onClick = onClick,
        modifier = clickable,
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(6.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White.copy(alpha = 0.6f),
            focusedContainerColor = Color.White.copy(alpha = 0.1f),
            focusedContentColor = Color.White,
        ),
    ) {
        Box(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(
                text = text,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            )
        }
    }
}

/**
 * Single scrollable column for phones and narrow windows. Input comes only from the invisible text
 * field: its edits go to onPinChange, and the parent's filtered pin flows back in as the field's
 * value.
 */
@Composable
private fun PinCompactContent(
    pin: String,
    uiState: LoginUiState,
    onPinChange: (String) -> Unit,
    onBackToPassword: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // After a 120 ms wait, it requests focus for the field and asks the soft keyboard to show.
    // Each call is wrapped in runCatching, and a null controller simply skips the show.
    LaunchedEffect(Unit) {
        delay(120)
        runCatching { focusRequester.requestFocus() }
        runCatching { keyboardController?.show() }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo_eltarex_brand),
            contentDescription = stringResource(R.string.login_logo_cd),
            modifier = Modifier.height(56.dp),
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.login_pin_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp,
            ),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.login_pin_instructions),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
        )
        Spacer(Modifier.height(28.dp))

        // Campo di testo invisibile sopra le celle: riceve l'input della tastiera nativa.
        Box(contentAlignment = Alignment.Center) {
            PinCells(pin = pin, compact = true)
            // matchParentSize makes the field cover exactly the PinCells area, so a tap on the
            // cells lands on the field. Transparent text and cursor leave only the cells visible,
            // and the Done action clears focus from the field.
            BasicTextField(
                value = pin,
                onValueChange = onPinChange,
                modifier = Modifier
                    .matchParentSize()
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = Color.Transparent),
                cursorBrush = SolidColor(Color.Transparent),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
            )
        }

        Spacer(Modifier.height(20.dp))
        Box(
            modifier = Modifier.height(36.dp),
            contentAlignment = Alignment.Center,
        ) {
            // uiState is a plain parameter here, so it smart-casts to Error directly.
            when (uiState) {
                is LoginUiState.Loading -> Text(
                    text = stringResource(R.string.login_pin_verifying),
                    color = Color(0xFFE6A700),
                    style = MaterialTheme.typography.bodyMedium,
                )
                is LoginUiState.Error -> Text(
                    text = uiState.message,
                    color = Color(0xFFFF6B6B),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                )
                else -> {}
            }
        }

        Spacer(Modifier.height(8.dp))
        // Touch layouts use plain clickable text here instead of the focus-styled TextLink.
        Text(
            text = stringResource(R.string.login_pin_prefer_credentials),
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onBackToPassword)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp,
            ),
        )
    }
}
