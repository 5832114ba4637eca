/*
 * Collects fixed lambdas for the series detail layout: a trailer button label, section headings, a
 * thin divider for lazy rows or columns, and a back-button icon. Each is a val on an object, so
 * callers reuse one instance per slot. Texts come either from string resources or from literals
 * passed to PanelSectionLabel.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.theme.bebasNeue

internal object NetflixSeriesLayoutComposables {
    @JvmField
    val lambda1: @Composable (RowScope) -> Unit = @Composable {
        // The outer Box fills the slot and centers the inner Row, so the icon and text sit as one
        // centered group instead of starting at the slot's left edge.
        Box(
            modifier         = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier             = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment    = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector        = Icons.Filled.PlayCircleOutline,
                    contentDescription = null,
                    modifier           = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Kotlin's uppercase() uses the invariant locale, so the resource text is
                // capitalized the same way whatever the device language. bebasNeue with 1.5sp
                // letter spacing gives the heading look.
                Text(
                    text  = stringResource(R.string.movie_trailer).uppercase(),
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize      = 18.sp,
                        fontWeight    = FontWeight.Normal,
                        fontFamily    = bebasNeue,
                        letterSpacing = 1.5.sp,
                    )
                )
            }
        }
    }
    @JvmField
    val lambda2: @Composable (LazyItemScope) -> Unit = NetflixSeriesLayoutLambda2
    @JvmField
    val lambda3: @Composable (LazyItemScope) -> Unit = @Composable {
        PanelSectionLabel("Stagioni")
    }
    /**
     * Renders the same label as lambda3 but is a separate instance.
     */
    @JvmField
    val lambda4: @Composable (LazyItemScope) -> Unit = @Composable {
        PanelSectionLabel("Stagioni")
    }
    @JvmField
    val lambda5: @Composable (LazyItemScope) -> Unit = @Composable {
        PanelSectionLabel("Vai agli episodi")
    }
    @JvmField
    val lambda6: @Composable (LazyItemScope) -> Unit = @Composable {
        // Episodes heading: 56dp start padding indents it from the list edge, and 8dp bottom
        // padding separates it from whatever follows it.
        Text(
            text     = stringResource(R.string.movie_section_episodes),
            modifier = Modifier.padding(start = 56.dp, bottom = 8.dp),
            style    = MaterialTheme.typography.titleLarge.copy(
                color      = Color.White,
                fontSize   = 24.sp,
                fontWeight = FontWeight.Bold,
            )
        )
    }
    @JvmField
    val lambda7: @Composable (LazyItemScope) -> Unit = @Composable {
        // Vertical divider: a 1dp by 24dp white line at 25% opacity. The 6dp horizontal padding is
        // applied before width, so the item takes 6 + 1 + 6 = 13dp of row space while only the
        // middle 1dp is drawn.
        Box(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .width(1.dp).height(24.dp)
                .background(Color.White.copy(alpha = 0.25f))
        )
    }
    @JvmField
    val lambda8: @Composable (BoxScope) -> Unit = @Composable {
        // This is the same centered 22dp white back arrow as
        // MovieDetailsScreenComposables.lambda1, with its description taken from
        // R.string.movie_back_cd.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.movie_back_cd),
                modifier = Modifier.size(22.dp),
                tint = Color.White,
            )
        }
    }
}
