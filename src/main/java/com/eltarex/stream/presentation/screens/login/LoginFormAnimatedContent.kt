/*
 * Renders the login form: two text fields write into caller-owned mutable state, an error line
 * appears only while the UI state is an Error, and a primary button submits through the view
 * model. Every edit to either field calls resetError on the view model, so a shown message clears
 * as soon as the user types. The composable never holds state of its own; identifier, password and
 * uiState all come from the caller, which must keep them across recompositions.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R

/**
 * As an extension on AnimatedVisibilityScope, this can only be called from inside an
 * AnimatedVisibility content block.
 */
@Composable
internal fun AnimatedVisibilityScope.LoginFormAnimatedContent(
    identifier: MutableState<String>,
    password: MutableState<String>,
    uiState: State<LoginUiState>,
    viewModel: LoginScreenViewModel,
) {
    // One color set is shared by both fields so they match; focus switches the border and cursor
    // to Red, while the unfocused border stays a fixed gray.
    val field =
        OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            cursorColor = Red,
            focusedBorderColor = Red,
            unfocusedBorderColor = Color(0xFF444444),
        )
    // Clip comes before background so the fill follows the 14dp corners, the border reuses the
    // same shape, and padding comes last so it insets the fields rather than the frame.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(CellBg)
                .border(1.dp, CellBorder, RoundedCornerShape(14.dp))
                .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The identifier is stored exactly as typed, surrounding spaces included; trimming happens
        // only at submit.
        OutlinedTextField(
            value = identifier.value,
            onValueChange = {
                identifier.value = it
                viewModel.resetError()
            },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text(stringResource(R.string.login_identifier_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            shape = RoundedCornerShape(10.dp),
            colors = field,
        )
        // The password is masked on screen and, unlike the identifier, is never trimmed, so
        // leading or trailing spaces are sent as part of it.
        OutlinedTextField(
            value = password.value,
            onValueChange = {
                password.value = it
                viewModel.resetError()
            },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text(stringResource(R.string.login_password_label)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            shape = RoundedCornerShape(10.dp),
            colors = field,
        )
        (uiState.value as? LoginUiState.Error)?.let { err ->
            Text(
                text = err.message,
                color = ErrorRed,
                style =
                    MaterialTheme.typography.bodySmall.copy(
                        fontSize = 13.sp,
                    ),
            )
        }
        LoginPrimaryButton(
            label = stringResource(R.string.login_btn_login),
            loading = uiState.value is LoginUiState.Loading,
            onClick = { viewModel.login(identifier.value.trim(), password.value) },
        )
    }
}
