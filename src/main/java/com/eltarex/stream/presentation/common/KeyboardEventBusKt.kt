/*
 * Checks whether the device reports the leanback system feature, either inside Compose or from any
 * Context.
 */
@file:JvmName("KeyboardEventBusKt")

package com.eltarex.stream.presentation.common

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun isLeanbackTv(): Boolean {
    val context = LocalContext.current
    // The result is remembered per Context, so the package manager is queried again only when the
    // context changes.
    return remember(context) { context.packageManager.hasSystemFeature("android.software.leanback") }
}

fun Context.hasLeanbackFeature(): Boolean =
    packageManager.hasSystemFeature("android.software.leanback")
