/*
 * Supplies one fixed Box content: a white 22dp back arrow centered in a box that fills the parent
 * slot.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import com.eltarex.stream.R

internal object MovieDetailsScreenComposables {
    @JvmField
    val lambda1: @Composable (BoxScope) -> Unit = @Composable {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Unlike the icons placed beside text, this icon is the only content, so it gets a
            // description from R.string.movie_back_cd. The auto-mirrored arrow flips to point
            // right in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.movie_back_cd),
                modifier = Modifier.size(22.dp),
                tint = Color.White,
            )
        }
    }
}
