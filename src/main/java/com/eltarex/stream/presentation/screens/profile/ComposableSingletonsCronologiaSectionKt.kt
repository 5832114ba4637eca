/*
 * Supplies the history section's clear-flow captions (clear all, cancel, confirm clear), each held
 * once as a RowScope composable lambda in this object.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.eltarex.stream.R

object ComposableSingletonsCronologiaSectionKt {
    /**
     * The RowScope receiver matches content slots typed RowScope.() -> Unit, such as TV Material3
     * buttons, so these lambdas can be passed there directly.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.history_clear_all))
    }
    internal val lambda_2: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.history_confirm_cancel))
    }
    internal val lambda_3: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.history_confirm_clear))
    }
}
