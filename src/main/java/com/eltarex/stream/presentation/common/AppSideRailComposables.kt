/*
 * Provides the brand mark and the selection marker drawn inside a side rail's animation scopes.
 * The logo lambda serves as AnimatedContent content keyed on the expanded flag, so flipping the
 * flag animates from the full lockup to the skull or back. The marker lambda is content for an
 * AnimatedVisibility. RailMonogram draws the same skull image with no animation scope.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R

/**
 * Both branches fix only the height and use ContentScale.Fit, so each drawable's width follows
 * from its own aspect ratio.
 */
internal val brandLogoContent: @Composable AnimatedContentScope.(isExpanded: Boolean) -> Unit = { isExpanded ->
                if (isExpanded) {
                    Image(
                        painter = painterResource(id = R.drawable.logo_eltarex_lockup),
                        contentDescription = "Eltarex Stream",
                        modifier = Modifier.height(BrandWordmarkHeight),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.logo_eltarex_skull),
                        contentDescription = "Eltarex Stream",
                        modifier = Modifier.height(BrandSkullHeight),
                        contentScale = ContentScale.Fit,
                    )
                }
            }

/**
 * Clip comes before background so the red fill is rounded. A 2dp radius on a 4dp-wide bar rounds
 * its ends completely.
 */
internal val selectedIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
                        Box(
                            modifier =
                                Modifier
                                    .width(4.dp)
                                    .height(22.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(MugiRed)
                        )
                    }

/** Brand mark of the collapsed rail: the skull logo. */
@Composable
internal fun RailMonogram() {
    // This matches the collapsed branch of brandLogoContent, so change the drawable and height in
    // both places if they must stay alike.
    Image(
        painter = painterResource(id = R.drawable.logo_eltarex_skull),
        contentDescription = "Eltarex Stream",
        modifier = Modifier.height(BrandSkullHeight),
        contentScale = ContentScale.Fit,
    )
}
