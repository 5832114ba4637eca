/*
 * Holds one shared composable lambda, built once from BrandLogoImageSingletonLambda with a fixed
 * integer key and tracking turned off.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsBrandLogoImageKt {
    @Suppress("UNCHECKED_CAST")
    internal val lambda1: (Composer, Int) -> Unit =
        composableLambdaInstance(309568659, false, BrandLogoImageSingletonLambda) as (Composer, Int) -> Unit
}
