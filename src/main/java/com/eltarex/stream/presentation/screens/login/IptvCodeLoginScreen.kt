/*
 * Drives a 16-digit access-code login: the typed code lives in local Compose state, and the view
 * model gets it through loginWithCode once all 16 digits are present. Digits come from the
 * on-screen keypad, from a text field laid over the code cells, or, when not on leanback TV, from
 * KeyboardEventBus key events. Every path that adds digits caps the code at 16, clears any error
 * through resetError, and starts login as soon as the 16th digit lands. BoxWithConstraints picks a
 * single compact column under 700dp or three panels otherwise, and the same compact flag tells the
 * key-event collector to skip keys that the field already receives. A Success state then sends the
 * user to profiles or to the login-success callback.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import com.eltarex.stream.presentation.common.KeyboardEvent
import com.eltarex.stream.presentation.common.KeyboardEventBus
import com.eltarex.stream.presentation.common.isLeanbackTv
import com.eltarex.stream.presentation.common.tvTouchClick


/**
 * onEnterProfiles defaults to a no-op, so a caller that omits it gets no navigation when a Success
 * state asks for profiles; the view model defaults to the Hilt-provided instance.
 */
@Composable
fun IptvCodeLoginScreen(
    onLoginSuccess: () -> Unit,
    onBack: () -> Unit,
    onEnterProfiles: () -> Unit = {},
    viewModel: IptvCodeLoginViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so updates pause while the host lifecycle is below
    // STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The code is held only here, not in the view model; the cells, the field and the keypad all
    // read this one value, which holds at most 16 digit characters.
    var code by remember { mutableStateOf("") }

    val isTV = isLeanbackTv()
    // Set while BoxWithConstraints lays out below and read by the hardware-key collector; it
    // starts false, so key events before the first layout go to pushDigit.
    var isCompact by remember { mutableStateOf(false) }

    // Keyed on the state value, so the effect restarts only when the state changes to an unequal
    // value; goToProfiles chooses between the two navigation callbacks.
    LaunchedEffect(uiState) {
        if (uiState is IptvCodeUiState.Success) {
            // The explicit cast is needed because uiState is a delegated property, which Kotlin
            // cannot smart-cast.
            if ((uiState as IptvCodeUiState.Success).goToProfiles) onEnterProfiles() else onLoginSuccess()
        }
    }

    /** Aggiunge una cifra; alla 16ª cifra parte subito il login. */
    val pushDigit: (Int) -> Unit = { d ->
        if (uiState !is IptvCodeUiState.Loading && code.length < 16) {
            // Adding an Int to a String appends its decimal text, so a keypad digit from 0 to 9
            // adds one character; for example "123" plus 4 becomes "1234".
            code += d
            viewModel.resetError()
            // Login fires only on the step to exactly 16, and the Loading guard above blocks
            // further digits, so one full code sends one request from this path.
            if (code.length == 16) viewModel.loginWithCode(code)
        }
    }

    // Removes the last digit unless a login is running or the code is empty; taking a digit off a
    // full code starts nothing and only lets typing resume.
    val popDigit: () -> Unit = {
        if (uiState !is IptvCodeUiState.Loading && code.isNotEmpty()) {
            code = code.dropLast(1)
            viewModel.resetError()
        }
    }

    // Input grezzo dal campo di testo: tiene solo le cifre, al massimo 16.
    val applyRaw: (String) -> Unit = { raw ->
        if (uiState !is IptvCodeUiState.Loading) {
            // Text from the field is cut down to its digits and then to the first 16; for example
            // "1234-5678 ab 9" becomes "123456789".
            val digits = raw.filter { it.isDigit() }.take(16)
            // Skipping updates equal to the current code means a rejected keystroke neither clears
            // the error nor resubmits a full code.
            if (digits != code) {
                code = digits
                viewModel.resetError()
                // Pasting 20 digits keeps the first 16 and starts login at once.
                if (digits.length == 16) viewModel.loginWithCode(digits)
            }
        }
    }

    // Tastiera fisica/Bluetooth su handset/tablet → stesso pushDigit/popDigit del
    // keypad on-screen. Mai su TV leanback (telecomando).
    LaunchedEffect(isTV) {
        // On leanback TV the effect returns at once, so hardware key events are never collected
        // there.
        if (isTV) return@LaunchedEffect
        // collect suspends for as long as the effect lives; pushDigit and popDigit read code and
        // uiState through their state holders, so each event sees the current values.
        KeyboardEventBus.events.collect { event ->
            // Nel layout stretto le cifre arrivano già dal campo di testo.
            if (isCompact) return@collect
            // Only Digit and Backspace events change the code; any other event type is ignored.
            when (event) {
                is KeyboardEvent.Digit -> pushDigit(event.value)
                is KeyboardEvent.Backspace -> popDigit()
                else -> Unit
            }
        }
    }

    // maxWidth is the width offered to this box by its parent.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Example: 640dp offered gives the compact column; 960dp gives the three panels.
        isCompact = maxWidth < 700.dp
        if (isCompact) {
            // Layout stretto (<700dp): colonna unica centrata su superficie uniforme.
            Box(Modifier.fillMaxSize().background(PanelBg)) {
                // Field input goes through applyRaw, so compact mode uses the same digit filter,
                // 16-digit cap and auto-login.
                IptvCodeCompactContent(
                    code = code,
                    state = uiState,
                    onCodeChange = applyRaw,
                    onUseOtherMethod = onBack,
                )
            }
        } else {
        // The weights 0.46, 0.38 and 0.38 add up to 1.22, so the panels get about 38%, 31% and 31%
        // of the width.
        Row(modifier = Modifier.fillMaxSize()) {
            // ===== Pannello sinistro: brand + invito =====
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.46f)
                    .background(
                        Brush.verticalGradient(listOf(Color(0xFF2B0A10), Color(0xFF1A070B), Color(0xFF0E0406)))
                    )
                    .padding(horizontal = 60.dp, vertical = 42.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
            ) {
                // Eyebrow rosso
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.size(28.dp, 2.dp).background(Red))
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = "ACCESSO",
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = Red, letterSpacing = 2.5.sp, fontWeight = FontWeight.Bold,
                        ),
                    )
                }
                Spacer(Modifier.height(20.dp))
                Text(
                    text = "Inserisci\nil codice",
                    style = MaterialTheme.typography.headlineLarge.copy(
                        fontSize = 46.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 46.sp,
                    ),
                )
                Spacer(Modifier.height(20.dp))
                // Capped at 440dp wide so the note does not stretch across a wide left panel.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .widthIn(max = 440.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White.copy(alpha = 0.04f))
                        .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                ) {
                    Text(
                        text = "Inserisci il codice e tutti i tuoi profili dei gestori di social " +
                            "catturati durante il setup si sincronizzano automaticamente.",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.7f),
                        ),
                    )
                }
                Spacer(Modifier.height(20.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(Red))
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "Profili dal gestore di social provider disponibili nel profilo",
                        style = MaterialTheme.typography.labelMedium.copy(color = Color.White),
                    )
                }
            }

            // ===== Centro: card con il campo codice a 16 celle =====
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.38f)
                    .background(PanelBg)
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The card is capped at 440dp, the same limit as the note box in the left panel.
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = Color(0xFF141B2E).copy(alpha = 0.6f),
                    ),
                    shape = RoundedCornerShape(16.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .widthIn(max = 440.dp),
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 26.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Codice a 16 celle (4 blocchi da 4) + input nascosto.
                        // Su TV i blocchi stanno su una riga, altrimenti impilati in 2×2.
                        Box(contentAlignment = Alignment.Center) {
                            CodeCells(code, stacked = !isTV)
                            // The field is fully transparent and sized to the cells, so a tap on
                            // the cells lands on it and a soft keyboard can type; NumberPassword
                            // asks for a numeric keyboard.
                            BasicTextField(
                                value = code,
                                onValueChange = { raw ->
                                    if (uiState is IptvCodeUiState.Loading) return@BasicTextField
                                    val digits = raw.filter { it.isDigit() }.take(16)
                                    if (digits != code) {
                                        // Same rule as applyRaw: while Loading every edit is
                                        // dropped; otherwise only digits are kept, at most 16, and
                                        // reaching 16 starts login.
                                        code = digits
                                        viewModel.resetError()
                                        if (digits.length == 16) viewModel.loginWithCode(digits)
                                    }
                                },
                                modifier = Modifier
                                    .matchParentSize()
                                    .focusRequester(remember { FocusRequester() })
                                    .alpha(0f),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.NumberPassword,
                                    imeAction = ImeAction.Done,
                                ),
                                singleLine = true,
                            )
                        }

                        // Stato di verifica del codice.
                        when (val s = uiState) {
                            is IptvCodeUiState.Loading -> Text(
                                "Verifica codice…",
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    color = Color(0xFFE6A700), textAlign = TextAlign.Center,
                                ),
                            )
                            is IptvCodeUiState.Error -> Text(
                                s.message,
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    color = Color(0xFFFF6B6B), textAlign = TextAlign.Center,
                                ),
                            )
                            else -> Spacer(Modifier.height(1.dp))
                        }
                    }
                }
                Spacer(Modifier.height(28.dp))
                // Leaves through onBack, the same callback the compact layout's text link uses.
                BackLink(
                    text = "← Usa un altro metodo di accesso",
                    onClick = onBack,
                )
            }

            // ===== Pannello destro: tastiera numerica 16 =====
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.38f)
                    .background(Color(0xFF0E0608)),
                contentAlignment = Alignment.Center,
            ) {
                // busy disables all keys while Loading; clear empties the code and the error in
                // one step.
                NumericKeypad16(
                    onDigit = pushDigit,
                    onBackspace = popDigit,
                    onClear = { code = ""; viewModel.resetError() },
                    busy = uiState is IptvCodeUiState.Loading,
                )
            }
        }
        }
    }
}

/**
 * Draws 16 cells from the code string: cell idx shows code[idx] when it exists, and the cell at
 * idx equal to code.length gets the active red border. Example: with "12345", cells 0 to 4 show
 * digits with a light border, cell 5 is active and cells 6 to 15 are blank; with 16 digits no cell
 * is active. stacked switches between one row of four groups and two rows of two larger groups.
 */
@Composable
internal fun CodeCells(code: String, stacked: Boolean = false) {
    // Le 16 caselle del codice a blocchi di 4, con trattino tra i gruppi: su una sola riga,
    // oppure (stacked) su 2 righe da 2 blocchi ciascuna.
    val cellW: Dp
    // These are declared without values and assigned once in each branch, which Kotlin's
    // definite-assignment check allows for a val.
    val cellH: Dp
    val cellFont: Int

    // One row uses 24×36dp cells with 14sp digits; stacked uses 32×44dp cells with 18sp digits.
    if (!stacked) {
        cellW = 24.dp; cellH = 36.dp; cellFont = 14
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (g in 0 until 4) {
                Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.Top) {
                    for (i in 0 until 4) {
                        // idx runs from 0 to 15 across the groups; group 2, position 1 gives 9.
                        val idx = g * 4 + i
                        // getOrNull returns null past the end, so a short code leaves the
                        // remaining cells blank instead of throwing.
                        val digit = code.getOrNull(idx)?.toString().orEmpty()
                        val filled = digit.isNotEmpty()
                        // Only the next position to fill is active; filled cells get a 2dp light
                        // border, and empty ones get a 1dp CellBorder.
                        val active = idx == code.length
                        Box(
                            modifier = Modifier
                                .size(cellW, cellH)
                                .clip(RoundedCornerShape(5.dp))
                                .background(if (filled) Color.White.copy(alpha = 0.08f) else CellBg)
                                .border(
                                    width = if (active || filled) 2.dp else 1.dp,
                                    color = if (active) Red
                                    else if (filled) Color.White.copy(alpha = 0.5f)
                                    else CellBorder,
                                    shape = RoundedCornerShape(5.dp),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = digit,
                                style = MaterialTheme.typography.titleMedium.copy(
                                    color = Color.White, fontWeight = FontWeight.Bold, fontSize = cellFont.sp,
                                ),
                            )
                        }
                    }
                }
                // A dash goes after groups 0, 1 and 2 only, which makes three dashes between four
                // groups.
                if (g < 3) {
                    Box(
                        modifier = Modifier
                            .size(6.dp, 2.dp)
                            .background(Color.White.copy(alpha = 0.32f)),
                    )
                }
            }
        }
    } else {
        cellW = 32.dp; cellH = 44.dp; cellFont = 18
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            for (row in 0 until 2) {
                // Each row is one group of 4×32dp cells plus 3×4dp gaps, which is 140dp; two
                // groups, an 8dp dash and two 8dp gaps make 304dp.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    for (g in 0 until 2) {
                        // gi numbers the groups from 0 to 3 row by row: row 1, group 0 is gi 2,
                        // which covers idx 8 to 11.
                        val gi = row * 2 + g
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                            for (i in 0 until 4) {
                                val idx = gi * 4 + i
                                val digit = code.getOrNull(idx)?.toString().orEmpty()
                                val filled = digit.isNotEmpty()
                                val active = idx == code.length
                                Box(
                                    modifier = Modifier
                                        .size(cellW, cellH)
                                        .clip(RoundedCornerShape(7.dp))
                                        .background(if (filled) Color.White.copy(alpha = 0.08f) else CellBg)
                                        .border(
                                            width = if (active || filled) 2.dp else 1.dp,
                                            color = if (active) Red
                                            else if (filled) Color.White.copy(alpha = 0.5f)
                                            else CellBorder,
                                            shape = RoundedCornerShape(7.dp),
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        text = digit,
                                        style = MaterialTheme.typography.titleMedium.copy(
                                            color = Color.White, fontWeight = FontWeight.Bold, fontSize = cellFont.sp,
                                        ),
                                    )
                                }
                            }
                        }
                        // One dash per row, between its two groups.
                        if (g == 0) {
                            Box(
                                modifier = Modifier
                                    .size(8.dp, 2.dp)
                                    .background(Color.White.copy(alpha = 0.32f)),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out 1 to 9 in three rows, then backspace, 0 and clear; every key is disabled while busy,
 * and key 1 gets initial focus.
 */
@Composable
internal fun NumericKeypad16(
    onDigit: (Int) -> Unit,
    onBackspace: () -> Unit,
    onClear: () -> Unit,
    busy: Boolean,
) {
    // Focus iniziale sul tasto 1.
    val firstKeyFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // requestFocus throws if the requester is not yet attached to a node; runCatching swallows
        // that and leaves focus unset.
        runCatching { firstKeyFocus.requestFocus() }
    }

    // Larghezza fissa del blocco tasti: 3×58dp di tasti + 2×12dp di gap = 198dp.
    Column(
        modifier = Modifier.width(198.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val rows = listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9))
        for (row in rows) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                for (d in row) {
                    KeyBtnLg(
                        label = d.toString(),
                        modifier = if (d == 1) Modifier.focusRequester(firstKeyFocus) else Modifier,
                        enabled = !busy,
                    ) { onDigit(d) }
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // Backspace and clear use the darker action colour; their labels are symbols, not
            // digits.
            KeyBtnLg("⌫", enabled = !busy, isAction = true) { onBackspace() }
            KeyBtnLg("0", enabled = !busy) { onDigit(0) }
            KeyBtnLg("✕", enabled = !busy, isAction = true) { onClear() }
        }
    }
}

/**
 * A 58dp circular key whose container turns Red when focused and dims when disabled; onClick goes
 * both to Surface and to tvTouchClick, with the same enabled flag on each.
 */
@Composable
private fun KeyBtnLg(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isAction: Boolean = false,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick, enabled = enabled,
        modifier = modifier.size(58.dp).tvTouchClick(onClick, enabled = enabled),
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isAction) Color(0xFF1F1414) else CellBg,
            contentColor = Color.White,
            focusedContainerColor = Red,
            focusedContentColor = Color.White,
            disabledContainerColor = Color(0xFF111111),
            disabledContentColor = Color.White.copy(alpha = 0.3f),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(border = BorderStroke(1.dp, CellBorder), shape = CircleShape),
        ),
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                label,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 19.sp, fontWeight = FontWeight.SemiBold,
                ),
            )
        }
    }
}

@Composable
internal fun BackLink(text: String, onClick: () -> Unit) {
    // A transparent text link that brightens its text and background when focused; onClick goes
    // both to Surface and to tvTouchClick.
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(6.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White.copy(alpha = 0.6f),
            focusedContainerColor = Color.White.copy(alpha = 0.1f),
            focusedContentColor = Color.White,
        ),
    ) {
        Box(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(text, fontSize = 13.sp)
        }
    }
}

// =============================================================================
// Layout stretto (<700dp): un'unica colonna centrata. Le 16 cifre si digitano nel campo
// nativo (compare la tastiera di sistema); la verifica del codice resta nel ViewModel.
// =============================================================================
@Composable
internal fun IptvCodeCompactContent(
    code: String,
    state: IptvCodeUiState,
    onCodeChange: (String) -> Unit,
    onUseOtherMethod: () -> Unit,
) {
    // Focus sul campo: l'utente vede la tastiera di sistema e digita direttamente le 16 cifre.
    val codeFocus = remember { FocusRequester() }
    // Used only by the Done action, which drops focus from the field.
    val focusManager = LocalFocusManager.current
    // Focus is requested once on entry; if the requester is not attached yet, runCatching swallows
    // the exception and the field stays unfocused.
    LaunchedEffect(Unit) { runCatching { codeFocus.requestFocus() } }

    // Scrollable, so content taller than the available height can still be reached.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Eyebrow rosso.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(Red))
            Spacer(Modifier.width(8.dp))
            Text(
                "CODICE DI ACCESSO",
                style = MaterialTheme.typography.labelMedium.copy(
                    color = Red, fontSize = 11.sp, letterSpacing = 2.5.sp, fontWeight = FontWeight.Bold,
                ),
            )
        }
        Spacer(Modifier.height(14.dp))
        Text(
            "Inserisci il codice",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge.copy(
                fontSize = 26.sp, fontWeight = FontWeight.ExtraBold,
                lineHeight = 30.sp, letterSpacing = (-0.6).sp,
                color = Color.White,
            ),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "16 cifre, il codice di accesso che ti è stato fornito.",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.62f), fontSize = 13.sp, lineHeight = 18.sp,
            ),
        )
        Spacer(Modifier.height(28.dp))

        // 16 celle (impilate 2×2 blocchi da 4) + input nascosto sopra.
        Box(contentAlignment = Alignment.Center) {
            // Always stacked here: 304dp wide fits a narrow column better than the 474dp single
            // row.
            CodeCells(code, stacked = true)
            // Unlike the wide layout, this field stays opaque but draws transparent text and a
            // transparent cursor, so only the cells show the digits while the field keeps focus
            // and input.
            BasicTextField(
                value = code,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .matchParentSize()
                    .focusRequester(codeFocus),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
                cursorBrush = SolidColor(Color.Transparent),
                textStyle = TextStyle(color = Color.Transparent),
            )
        }

        Spacer(Modifier.height(24.dp))
        // A fixed 40dp slot keeps the link below in place whether or not a status message shows.
        Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.Center) {
            when (state) {
                is IptvCodeUiState.Loading -> Text("Verifica codice…", color = Color(0xFFE6A700), fontSize = 13.sp)
                is IptvCodeUiState.Error -> Text(state.message, color = Color(0xFFFF6B6B), fontSize = 13.sp)
                else -> Unit
            }
        }
        Spacer(Modifier.height(8.dp))
        // A plain clickable text instead of BackLink; it calls onUseOtherMethod, which the screen
        // wires to onBack.
        Text(
            "← Usa un altro metodo di accesso",
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp,
            ),
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onUseOtherMethod)
                .padding(horizontal = 12.dp, vertical = 10.dp),
        )
    }
}
