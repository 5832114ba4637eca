/*
 * Returns a new composable lambda that only invokes the given content.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.compose.runtime.Composable

internal fun MandatoryWindowContent(content: @Composable () -> Unit): @Composable () -> Unit = {
    content()
}
