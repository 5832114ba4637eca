/*
 * Builds a key-down handler for a two-button panel, where index 0 means install and 1 means
 * dismiss. Arrow keys write the shared selected state, and activation keys read it.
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
@Composable
internal fun AppUpdateConfirmPanelKeyHandler(
    onInstall: () -> Unit,
    onDismiss: () -> Unit,
    selected: MutableState<Int>
): (KeyEvent) -> Boolean {
    // Rebuilt only when a callback changes, while the captured selected state object stays the one
    // first passed.
    return remember(onInstall, onDismiss) {
        { ev: KeyEvent ->
            if (ev.type != KeyEventType.KeyDown) {
                // Key-up and other event types return false, so they are not consumed.
                false
            } else {
                when {
                    ev.key == Key.DirectionLeft -> { selected.value = 0; true }
                    ev.key == Key.DirectionRight -> { selected.value = 1; true }
                    ev.key == Key.DirectionCenter || ev.key == Key.Enter || ev.key == Key.Spacebar -> {
                        // Any value other than 0 runs dismiss.
                        if (selected.value == 0) onInstall() else onDismiss()
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
