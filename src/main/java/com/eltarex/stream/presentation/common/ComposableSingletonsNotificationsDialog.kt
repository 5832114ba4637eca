/*
 * Supplies the content of the notifications dialog's close button as one stored BoxScope lambda: a
 * filled Close icon centered in whatever space the button gives it.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

object ComposableSingletonsNotificationsDialog {
    // Centered close icon of the dialog's close button.
    internal val `lambda-1`: @Composable() (BoxScope.() -> Unit) =
        {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The icon has a fixed 18 dp size while the Box around it fills the button, so it
                // stays centered whatever the button's size; the content description is the text
                // accessibility services announce for it.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Chiudi",
                    modifier = Modifier.size(18.dp)
                )
            }
        }
}
