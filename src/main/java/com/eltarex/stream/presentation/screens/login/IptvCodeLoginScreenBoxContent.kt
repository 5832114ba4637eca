/*
 * Renders the access-code login screen inside a constraints-aware box, choosing between a compact
 * layout and a wide layout with the text column on the left and a numeric keypad on the right.
 * State is shared through caller-supplied state holders: the compact flag is written back after
 * each composition, the code is read for the digit cells and cleared from the keypad, and the UI
 * state picks the status line. In the wide layout, hardware key presses are turned into pushDigit
 * and popDigit calls before any child sees them. The owner calls the instance like a composable
 * function, passing its BoxWithConstraints scope.
 */
package com.eltarex.stream.presentation.screens.login

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.isMobileDevice

/**
 * Takes state holders rather than plain values, so reads inside invoke come from the shared state
 * objects and writes go back to the caller's state.
 */
internal class IptvCodeLoginScreenBoxContent(
    private val popDigit: () -> Unit,
    private val pushDigit: (Int) -> Unit,
    isCompactDelegate: MutableState<Boolean>,
    private val onCodeChange: (String) -> Unit,
    private val onBack: () -> Unit,
    codeDelegate: MutableState<String>,
    uiStateDelegate: State<IptvCodeUiState>,
    private val viewModel: IptvCodeLoginViewModel,
    private val isTV: Boolean
) {
    /**
     * Assignments here write into the caller's MutableState, so the owner learns which layout mode
     * was chosen.
     */
    private var isCompact by isCompactDelegate
    private var code by codeDelegate
    /**
     * Read-only view of the login state; this class only observes it and clears errors through
     * viewModel.resetError.
     */
    private val uiState by uiStateDelegate

    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Compact is chosen on a mobile device or when the box is narrower than 620dp; for
        // example, a 600dp-wide box on a TV still gets the compact layout.
        val compact =
            isMobileDevice() || (boxScope.maxWidth < 620.dp)
        // SideEffect runs after each successful composition, so the shared flag is updated without
        // writing state during composition itself.
        SideEffect {
            isCompact = compact
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent { event ->
                    // Hardware digits and backspace drive the keypad; in compact mode keys go to the text field
                    if (compact || event.type != KeyEventType.KeyDown) {
                        // Key-up events pass through unconsumed, so each physical press adds only
                        // one digit.
                        return@onPreviewKeyEvent false
                    }
                    // The native code is an android.view.KeyEvent constant, and the digit codes
                    // are contiguous, so range checks and subtraction work.
                    val keyCode = event.key.nativeKeyCode
                    when {
                        keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                            // Subtracting the base code gives the digit value; for example,
                            // KEYCODE_7 minus KEYCODE_0 yields 7.
                            pushDigit(keyCode - KeyEvent.KEYCODE_0)
                            true
                        }
                        keyCode in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> {
                            // The numpad digits form a separate contiguous range, so the same
                            // subtraction applies against KEYCODE_NUMPAD_0.
                            pushDigit(keyCode - KeyEvent.KEYCODE_NUMPAD_0)
                            true
                        }
                        event.key == Key.Backspace -> {
                            popDigit()
                            // Returning true consumes the event in the preview pass, so focused
                            // children such as keypad buttons never receive it.
                            true
                        }
                        else -> false
                    }
                }
                .background(
                    Brush.radialGradient(
                        colors = listOf(Color(0xFF1A0000), PanelBg),
                        radius = 1600f
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            if (compact) {
                // The compact layout gets the code and its own change callback, so edits there go
                // through onCodeChange instead of pushDigit and popDigit.
                IptvCodeCompactContent(code, uiState, onCodeChange, onBack)
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 40.dp, vertical = 28.dp),
                    horizontalArrangement = Arrangement.spacedBy(36.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 gives this column all the width left over after the keypad and the
                    // 36dp spacing.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Box(
                                modifier = Modifier.size(8.dp).clip(CircleShape).background(Red)
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = "CODICE DI ACCESSO",
                                style = MaterialTheme.typography.labelMedium.copy(
                                    color = Red,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 2.5.sp
                                )
                            )
                        }
                        Spacer(Modifier.height(14.dp))
                        Text(
                            text = "Inserisci il codice",
                            style = MaterialTheme.typography.headlineLarge.copy(
                                color = Color.White, fontSize = 26.sp,
                                fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.6).sp,
                                lineHeight = 30.sp
                            )
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = "16 cifre, il codice di accesso che ti è stato fornito.",
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = Color.White.copy(alpha = 0.62f), fontSize = 12.sp,
                                lineHeight = 17.sp
                            )
                        )
                        Spacer(Modifier.height(22.dp))
                        CodeCells(code)
                        Spacer(Modifier.height(20.dp))
                        // The fixed 40dp height keeps space reserved whether or not a message is
                        // shown, so the back link below does not jump when loading or error text
                        // appears.
                        Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.CenterStart) {
                            // Copying the delegated property into a local val allows the smart
                            // cast to Error, which a delegated property cannot get.
                            when (val state = uiState) {
                                is IptvCodeUiState.Loading -> Text("Verifica codice…", color = Color(0xFFE6A700), fontSize = 13.sp)
                                is IptvCodeUiState.Error   -> Text(state.message, color = Color(0xFFFF6B6B), fontSize = 13.sp)
                                else -> {}
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        BackLink(text = "← Usa un altro metodo di accesso", onClick = onBack)
                        // The keyboard hint is shown only when not running on a TV.
                        if (!isTV) {
                            Spacer(Modifier.height(8.dp))
                            Text(
                                "PC mode · digita le 16 cifre con la tastiera",
                                color = Color.White.copy(alpha = 0.42f), fontSize = 11.sp
                            )
                        }
                    }
                    // The on-screen keypad shares pushDigit and popDigit with the hardware key
                    // handler, and it is marked busy while verification is loading.
                    NumericKeypad16(
                        onDigit = pushDigit, onBackspace = popDigit,
                        onClear = { code = ""; viewModel.resetError() },
                        busy = uiState is IptvCodeUiState.Loading
                    )
                }
            }
        }
    }
}
