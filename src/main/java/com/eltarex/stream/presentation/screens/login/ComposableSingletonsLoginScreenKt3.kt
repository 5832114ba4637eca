/*
 * Holds one fixed composable that shows the username-or-email string in a fixed grey color, built
 * once when the object is first used.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.eltarex.stream.R

internal object ComposableSingletonsLoginScreenKt3 {
  internal val lambda_1: @Composable () -> Unit = {
    Text(text = stringResource(R.string.login_field_username_email), color = Color(0xFF888888))
  }
}
