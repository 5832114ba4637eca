/*
 * Provides the profile name field's label and placeholder as stored composable lambdas: the label
 * in small 12 sp TextMid text, the placeholder in larger 16 sp TextLow text.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.eltarex.stream.R

// ── Composable lambdas ────────────────────────────────────────────────
object ComposableSingletonsCreateProfileWizardScreenKt {
    /**
     * Both strings are read from resources during composition, so they follow the current locale.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.profile_wizard_name_label), fontSize = 12.sp, color = TextMid)
    }
    internal val lambda_2: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.profile_wizard_name_placeholder), fontSize = 16.sp, color = TextLow)
    }
    /**
     * Repeats lambda_1 and lambda_2 exactly, so restyling one pair leaves the other unchanged.
     */
    internal val lambda_3: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.profile_wizard_name_label), fontSize = 12.sp, color = TextMid)
    }
    internal val lambda_4: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.profile_wizard_name_placeholder), fontSize = 16.sp, color = TextLow)
    }
}
