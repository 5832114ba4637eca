/*
 * Builds the search row for a lazy list: a voice button beside a clickable surface that hosts the
 * text field. Each change of the voice state restarts an effect that reports voice errors as
 * toasts. The text field's focus flag sets the surface border's width and colour. A click on the
 * surface, or a touch through tvTouchClick, moves focus into the field and opens the soft
 * keyboard. Query state, the search callback and the searching flag pass unchanged to
 * SearchFieldContent, which handles editing and calls the search.
 */
package com.eltarex.stream.presentation.screens.search

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.eltarexStreamCardShape

/**
 * Search bar item: voice button + text field surface.
 */
internal class SearchRowItem(
    private val contentStart: Dp,
    private val onVoiceClick: () -> Unit,
    private val voiceState: MutableState<VoiceSearchState>,
    private val ctxLocal: Context,
    private val keyboardController: SoftwareKeyboardController?,
    private val tfFocusRequester: FocusRequester,
    private val isTfFocused: State<Boolean>,
    private val focusManager: FocusManager,
    private val searchMovies: (String) -> Unit,
    private val tfInteractionSource: MutableInteractionSource,
    private val searchQuery: MutableState<String>,
    private val isSearching: Boolean,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The row gets contentStart padding on both sides plus 8dp on top; its children sit 12dp apart
     * and are centred vertically.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Row(
            modifier = Modifier
                .padding(horizontal = contentStart)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The voice button gets only the click callback, not the voice state.
            VoiceSearchButton(onVoiceClick)

            // The effect is keyed on the current voice state, so each new state cancels the
            // previous run and starts a new one.
            LaunchedEffect(voiceState.value) {
                // VoiceErrorToast is built from the state and context, then invoked with the
                // effect's CoroutineScope.
                VoiceErrorToast(voiceState, ctxLocal)(this)
            }

            // weight(1f) lets the surface fill the row width left after the voice button and the
            // 12dp gap. tvTouchClick gives touch input the same action as the surface's onClick.
            val textFieldModifier = Modifier
                .weight(1f)
                .tvTouchClick({
                    // Uses the requester that SearchFieldContent attaches to its text field.
                    tfFocusRequester.requestFocus()
                    // runCatching discards any exception thrown while showing the keyboard, and a
                    // null controller makes the call do nothing.
                    runCatching { keyboardController?.show() }
                })
            // focusedScale 1.0 keeps the surface from growing when it gains focus. The border
            // applies only while the surface itself is focused; within that, it is 2dp and
            // primary-coloured when the inner field has focus, otherwise 1dp in the border colour,
            // with the colour change animated. SearchFieldContent is created again on each
            // composition and invoked with the surface's box scope.
            Surface(
                onClick = {
                    tfFocusRequester.requestFocus()
                    runCatching { keyboardController?.show() }
                },
                modifier = textFieldModifier,
                tonalElevation = 2.dp,
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                shape = ClickableSurfaceDefaults.shape(eltarexStreamCardShape),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color(0xFF2A2A2A),
                    focusedContainerColor = Color(0xFF333333),
                    focusedContentColor = MaterialTheme.colorScheme.onSurface,
                    pressedContainerColor = Color(0xFF333333),
                    pressedContentColor = MaterialTheme.colorScheme.onSurface,
                ),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        BorderStroke(
                            width = if (isTfFocused.value) 2.dp else 1.dp,
                            color = animateColorAsState(
                                if (isTfFocused.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.border,
                                label = ""
                            ).value
                        ),
                        shape = eltarexStreamCardShape
                    ),
                ),
                content = { SearchFieldContent(
                    tfFocusRequester = tfFocusRequester,
                    focusManager = focusManager,
                    keyboardController = keyboardController,
                    searchMovies = searchMovies,
                    tfInteractionSource = tfInteractionSource,
                    searchQuery = searchQuery,
                    isSearching = isSearching
                )(this) },
            )
        }
    }
}
