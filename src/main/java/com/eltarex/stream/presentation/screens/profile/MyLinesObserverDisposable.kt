/*
 * Refreshes the my-lines view model whenever the hosting lifecycle resumes, with an observer that
 * exists only while this is in composition.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
internal fun LifecycleListener(viewModel: MyLinesViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner, so a changed owner gets a fresh observer and the old one is removed.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.refresh()
        }
        // If the lifecycle is already resumed, adding the observer delivers ON_RESUME at once and
        // triggers a refresh.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
