package com.eltarex.stream.presentation.common

import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** True on phones and tablets: neither a television UI mode nor a Leanback device. */
@Composable
fun isMobileDevice(): Boolean {
    val context = LocalContext.current
    val uiModeType = LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK
    return remember(uiModeType) {
        uiModeType != Configuration.UI_MODE_TYPE_TELEVISION &&
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }
}
