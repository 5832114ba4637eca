/*
 * Draws the search text field inside a surface's box scope. Each edit writes the new text into the
 * shared searchQuery state and then calls searchMovies with it, so a search runs on every
 * keystroke as well as on the IME Search action. Key events go to SearchFieldKeyHandler, which
 * receives the box scope, focus manager, focus requester and keyboard controller. The decoration
 * around the text is drawn by SearchFieldSlot with the searching flag. The focus requester is
 * attached here, so other code that calls requestFocus on it moves focus into this field.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.MaterialTheme

/**
 * Built as a composable function object taking BoxScope, so an instance can be invoked directly as
 * a Surface content lambda; the constructor holds the state and callbacks, and invoke draws the
 * field.
 */
internal class SearchFieldContent(
    private val tfFocusRequester: FocusRequester,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val searchMovies: (String) -> Unit,
    private val tfInteractionSource: MutableInteractionSource,
    private val searchQuery: MutableState<String>,
    private val isSearching: Boolean,
) : @Composable (BoxScope) -> Unit {
    /**
     * The box scope is passed to the key handler as thisSurface. On the IME Search action the
     * current query is searched again, then focus moves down; if moveFocus returns false because
     * nothing lies below, focus is cleared instead, so the field loses focus either way.
     */
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The value is read from searchQuery, so any writer of that state updates the field; the
        // state is written before searchMovies is called, so the shown text and the search
        // argument match.
        BasicTextField(value = searchQuery.value, onValueChange = { newQuery ->
            searchQuery.value = newQuery
            searchMovies(newQuery)
        }, modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .focusRequester(tfFocusRequester)
            .onKeyEvent(
                SearchFieldKeyHandler(
                    focusManager = focusManager,
                    thisSurface = boxScope,
                    tfFocusRequester = tfFocusRequester,
                    keyboardController = keyboardController
                )
            ),
            textStyle = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onSurface),
            singleLine = true,
            maxLines = 1,
            interactionSource = tfInteractionSource,
            cursorBrush = Brush.verticalGradient(listOf(LocalContentColor.current, LocalContentColor.current)),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    searchMovies(searchQuery.value)
                    if (!focusManager.moveFocus(FocusDirection.Down)) focusManager.clearFocus()
                }
            ),
            decorationBox = { innerTextField ->
                SearchFieldSlot(isSearching, searchMovies, searchQuery, innerTextField)
            })
    }
}
