/*
 * Holds six fixed pieces of row content for the device login screen. Some are a text label in the
 * body medium style, and some are a refresh icon followed by a retry label. None of them capture
 * state, so each value is built once, when the object is first used. The same content appears in
 * pairs: 1 and 6, 2 and 4, and 3 and 5.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R

internal object ComposableSingletonsDeviceLoginScreenKt {
  /**
   * Strings are read from resources during composition, so they follow the current locale, and the
   * text style comes from the enclosing MaterialTheme.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.login_device_enter_password),
        style = MaterialTheme.typography.bodyMedium)
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.login_device_check_now),
        style = MaterialTheme.typography.bodyMedium)
  }

  /**
   * The icon has no content description, so it is treated as decorative. It is 18 dp wide, with an
   * 8 dp gap before the retry label.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Refresh, contentDescription = null,
        modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = stringResource(R.string.login_device_retry))
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.login_device_check_now),
        style = MaterialTheme.typography.bodyMedium)
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Refresh, contentDescription = null,
        modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = stringResource(R.string.login_device_retry))
  }

  internal val lambda_6: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.login_device_enter_password),
        style = MaterialTheme.typography.bodyMedium)
  }
}
