/*
 * Builds a key-down handler for the update dialog, where index 0 means update and 1 means later.
 * Arrow keys write the shared selected state, and activation keys read it.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

// Left/right move the selection; center, enter or space activates the selected button.
// Up/down are swallowed only when the update is mandatory.
@Composable
internal fun AppUpdateDialogKeyHandler(
    onUpdate: () -> Unit,
    onLater: () -> Unit,
    mandatory: Boolean,
    selected: MutableState<Int>
): (KeyEvent) -> Boolean {
    // Rebuilt when either callback or mandatory changes. The captured selected state object stays
    // the one first passed, but its value is read on each event.
    return remember(onUpdate, onLater, mandatory) {
        { ev: KeyEvent ->
            if (ev.type != KeyEventType.KeyDown) {
                false
            } else {
                when {
                    ev.key == Key.DirectionLeft -> { selected.value = 0; true }
                    ev.key == Key.DirectionRight -> { selected.value = 1; true }
                    ev.key == Key.DirectionCenter || ev.key == Key.Enter || ev.key == Key.Spacebar -> {
                        // Any value other than 0 runs later.
                        if (selected.value == 0) onUpdate() else onLater()
                        true
                    }
                    // Returning mandatory consumes vertical moves only for a mandatory update;
                    // otherwise they are left unhandled.
                    ev.key == Key.DirectionUp || ev.key == Key.DirectionDown -> mandatory
                    else -> false
                }
            }
        }
    }
}
