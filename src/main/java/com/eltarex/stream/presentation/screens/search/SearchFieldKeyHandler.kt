/*
 * Handles remote and D-pad keys for the search text field. It acts only on key-up: Back, Up and
 * Down go to the focus manager, and centre or Enter focuses the field and opens the on-screen
 * keyboard. The same keys are also consumed on key-down, so outer handlers never see either half
 * of those presses.
 */
package com.eltarex.stream.presentation.screens.search

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class SearchFieldKeyHandler(
    private val focusManager: FocusManager,
    private val thisSurface: BoxScope,
    private val tfFocusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?
) : (KeyEvent) -> Boolean {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        // Acting only on ACTION_UP means one press fires one action. The key-down of the same keys
        // is still swallowed by the return below, so nothing else reacts to it.
        if (native.action == AndroidKeyEvent.ACTION_UP) {
            when (native.keyCode) {
                android.view.KeyEvent.KEYCODE_BACK -> {
                    // Exit moves focus out of the enclosing focus group and leaves the typed text
                    // untouched.
                    focusManager.moveFocus(FocusDirection.Exit)
                }

                android.view.KeyEvent.KEYCODE_DPAD_CENTER,
                android.view.KeyEvent.KEYCODE_ENTER,
                android.view.KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                    // The two calls are wrapped separately, so a failed focus request, for example
                    // on a requester not yet attached, still lets the keyboard show.
                    runCatching { tfFocusRequester.requestFocus() }
                    runCatching { keyboardController?.show() }
                }

                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    focusManager.moveFocus(FocusDirection.Up)
                }

                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            }
        }
        // Listed keys are reported handled on both key-down and key-up; every other key reaches
        // outer handlers.
        return when (native.keyCode) {
            android.view.KeyEvent.KEYCODE_BACK,
            android.view.KeyEvent.KEYCODE_DPAD_CENTER,
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_NUMPAD_ENTER,
            android.view.KeyEvent.KEYCODE_DPAD_UP,
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> true
            else -> false
        }
    }
}
