/*
 * Holds two BoxScope composable lambdas as object fields, so callers reuse the same instances
 * instead of building new lambdas on every composition.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsAppUpdateSectionKt {
    /**
     * The cast gives the BoxScope-receiver signature, and the false argument marks the instance as
     * untracked.
     */
    internal val lambda_1: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(13514880, false, AppUpdateSectionLambda1) as Function3<BoxScope, Composer, Int, Unit>
    internal val lambda_2: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(722853879, false, AppUpdateSectionLambda2) as Function3<BoxScope, Composer, Int, Unit>
}
