package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

/** Cifre del PIN di un profilo. */
private const val PROFILE_PIN_LENGTH = 4

/**
 * Aggiunge una cifra; alla quarta il PIN va a [onSubmit], che risponde con un errore tramite la
 * callback. Con [clearOnSubmit] il pad si svuota subito (per la seconda digitazione di conferma),
 * altrimenti resta bloccato finché non arriva un errore.
 */
internal fun pinPadPush(
    onSubmit: (String, (String) -> Unit) -> Unit,
    clearOnSubmit: Boolean,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    error: MutableState<String>,
    digit: Int,
) {
    if (busy.value || pin.value.length >= PROFILE_PIN_LENGTH) return
    pin.value += digit
    error.value = ""
    if (pin.value.length == PROFILE_PIN_LENGTH) {
        val entered = pin.value
        if (clearOnSubmit) pin.value = "" else busy.value = true
        onSubmit(entered) { message ->
            busy.value = false
            pin.value = ""
            error.value = message
        }
    }
}

/** Cancella l'ultima cifra (non mentre il PIN è in verifica). */
internal fun pinPadPop(busy: MutableState<Boolean>, pin: MutableState<String>) {
    if (!busy.value && pin.value.isNotEmpty()) pin.value = pin.value.dropLast(1)
}

/**
 * Dialogo con tastierino per il PIN a 4 cifre di un profilo. [onComplete] riceve il PIN e una
 * callback con cui mostrare un errore (il pad si svuota per riprovare).
 */
@Composable
internal fun PinPadDialog(
    title: String,
    subtitle: String,
    accent: Color,
    clearOnSubmit: Boolean = false,
    onComplete: (String, (String) -> Unit) -> Unit,
    onDismiss: () -> Unit,
) {
    val pin = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val push: (Int) -> Unit = { d -> pinPadPush(onComplete, clearOnSubmit, busy, pin, error, d) }
    val firstKey = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        delay(100)
        runCatching { firstKey.requestFocus() }
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.8f))
                .onPreviewKeyEvent(PinPadKeyHandler(busy, pin, onComplete, clearOnSubmit, error)),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(ProfileSurface)
                    .border(1.dp, accent.copy(alpha = 0.45f), RoundedCornerShape(20.dp))
                    .padding(horizontal = 32.dp, vertical = 26.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Text(text = title, color = TextHi, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text(text = subtitle, color = TextMid, fontSize = 13.sp, textAlign = TextAlign.Center)
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    repeat(PROFILE_PIN_LENGTH) { i ->
                        val filled = i < pin.value.length
                        Box(
                            modifier = Modifier
                                .size(18.dp)
                                .clip(CircleShape)
                                .background(if (filled) accent else Color.Transparent)
                                .border(2.dp, if (filled) accent else Color.White.copy(alpha = 0.3f), CircleShape),
                        )
                    }
                }
                Box(modifier = Modifier.height(18.dp), contentAlignment = Alignment.Center) {
                    if (error.value.isNotEmpty()) {
                        Text(text = error.value, color = Color(0xFFFF6B6B), fontSize = 12.sp)
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (row in listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9))) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            for (d in row) {
                                PinPadKey(
                                    label = d.toString(),
                                    accent = accent,
                                    modifier = if (d == 1) Modifier.focusRequester(firstKey) else Modifier,
                                ) { push(d) }
                            }
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        PinPadKey(label = "✕", accent = accent, onClick = onDismiss)
                        PinPadKey(label = "0", accent = accent) { push(0) }
                        PinPadKey(label = "⌫", accent = accent) { pinPadPop(busy, pin) }
                    }
                }
            }
        }
    }
}

@Composable
private fun PinPadKey(
    label: String,
    accent: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(58.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = TextHi,
            focusedContainerColor = accent,
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.12f)), shape = CircleShape),
        ),
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = label, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
