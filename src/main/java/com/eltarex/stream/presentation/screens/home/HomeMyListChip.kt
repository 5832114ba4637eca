/*
 * Draws a row of two pill-shaped chips above the home carousels: one opens the favorites list and
 * shows a count badge, the other triggers the "what to watch" action. Both chips read one shared
 * MyListChipState. On non-mobile devices a chip can take focus only while that state is armed. The
 * row clears the armed flag shortly after focus leaves both chips. Each chip swallows a D-pad Down
 * press and calls onDown instead of letting focus move. The state's two focus requesters let
 * callers move focus onto either chip directly.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Used for the focused chip's icon tint and for the badge background while that chip is focused.
 */
private val ChipRed = Color(0xFFE50914)

/**
 * Barra sopra i carousel: chip "I miei preferiti" (count) + "Cosa guardo?".
 * Stregua di Netflix: i chip sono focusabili solo se [MyListChipState.armed]
 * (o sempre, su device mobile).
 */
@Composable
fun HomeTopChips(
    favoritesCount: Int,
    state: MyListChipState,
    onMyList: () -> Unit,
    onWhatToWatch: () -> Unit,
    onDown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Device mobile (non guidato col telecomando): niente focus-gate né auto-disarm.
    val mobile = isMobileDevice()
    val scope = rememberCoroutineScope()
    // Holds the row's hasFocus value, which is true while either chip is focused; the delayed
    // disarm check reads it after its wait.
    val groupFocused = remember { mutableStateOf(false) }
    // Keyed on mobile, scope and state, so a new lambda is built when any of them changes;
    // groupFocused stays the same remembered holder.
    val onGroupFocus: (FocusState) -> Unit = remember(mobile, scope, state) {
        {
            groupFocused.value = it.hasFocus
            // Esco dalla "riga chip" → chip di nuovo non focusabili (disarm).
            // Un piccolo delay evita che l'uscita transitoria tra i due chip
            // (passaggio focus) azzeri lo stato. Sui mobile non fa nulla (niente arm).
            if (!it.hasFocus && !mobile) scope.launch {
                // Each focus loss starts its own coroutine and none is cancelled, so several
                // checks may be pending at once. If focus comes back into the row within 150 ms,
                // groupFocused is true again and armed stays set.
                delay(150)
                if (!groupFocused.value) state.armed = false
            }
        }
    }

    // onFocusChanged on the Row reports hasFocus for its children, so moving focus between the two
    // chips can be told apart from leaving the row.
    Row(
        modifier = modifier.onFocusChanged(onGroupFocus),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Gets the real favorites count, so its badge appears only when that count is above zero.
        TopChip(
            icon = Icons.Filled.Favorite,
            label = "I miei preferiti",
            count = favoritesCount,
            state = state,
            onClick = onMyList,
            modifier = Modifier.focusRequester(state.focusRequester), // door: primo chip
            onDown = onDown,
        )
        // Count is fixed at 0, so this chip never shows a badge and uses the wider 14 dp end
        // padding.
        TopChip(
            icon = Icons.Filled.AutoAwesome,
            label = "Cosa guardo?",
            count = 0,
            state = state,
            onClick = onWhatToWatch,
            modifier = Modifier.focusRequester(state.focusRequester2), // door: secondo chip
            onDown = onDown,
        )
    }
}

@Composable
private fun TopChip(
    icon: ImageVector,
    label: String,
    count: Int,
    state: MyListChipState,
    onClick: () -> Unit,
    onDown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tracks isFocused for this chip only. It drives the icon tint, the label color and the badge
    // background, while the Surface colors its own container.
    val focused = remember { mutableStateOf(false) }
    val mobile = isMobileDevice()
    // A 50 percent corner radius gives fully round pill ends. The same shape is passed to the
    // surface and to both border states so they match.
    val shape = RoundedCornerShape(50)
    // Stregua di Netflix: finché non sono "armati" i chip non sono
    // nemmeno focusabili (così l'hero mantiene il focus). Mobile: sempre focusabili.
    val chipModifier = Modifier
        .height(if (mobile) 32.dp else 36.dp)
        .focusProperties { canFocus = mobile || state.armed }
        .then(modifier)
        .onFocusChanged { focused.value = it.isFocused }
        .onPreviewKeyEvent {
            // Only the KeyDown event for Direction Down is consumed by returning true, so default
            // focus search never moves focus down from a chip. Key-up events and all other keys
            // fall through unchanged.
            if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown) {
                onDown(); true
            } else false
        }
        .tvTouchClick(onClick = onClick)

    Surface(
        onClick = onClick,
        modifier = chipModifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Black.copy(alpha = 0.42f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.22f)), shape = shape),
            focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = shape),
        ),
    ) {
        // With a badge the end padding shrinks to 6 dp, because the badge pill adds 8 dp of its
        // own horizontal padding.
        Row(
            modifier = Modifier.padding(start = 12.dp, end = if (count > 0) 6.dp else 14.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.height(if (mobile) 32.dp else 36.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(if (mobile) 14.dp else 16.dp),
                    tint = if (focused.value) ChipRed else Color.White,
                )
            }
            Text(
                text = label,
                color = if (focused.value) Color.Black else Color.White,
                fontSize = if (mobile) 12.sp else 13.sp,
                fontWeight = FontWeight.SemiBold,
                softWrap = false,
                maxLines = 1,
            )
            // A zero or negative count hides the badge completely.
            if (count > 0) {
                Box(
                    modifier = Modifier
                        .background(
                            if (focused.value) ChipRed else Color.White.copy(alpha = 0.18f),
                            RoundedCornerShape(50),
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The badge text is capped so it stays narrow: 42 shows "42", and 150 shows
                    // "99+".
                    Text(
                        text = if (count > 99) "99+" else "$count",
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
