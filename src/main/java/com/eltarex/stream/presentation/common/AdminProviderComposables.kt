/*
 * Supplies button bodies as lambdas with a RowScope receiver, so a caller can pass one as the
 * content slot of a button that lays its children out in a row. Each body is an optional icon, a
 * fixed spacer and a label.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * The icon and the label share the same red tint. The plain hide body below keeps default colours
 * and uses a smaller icon and gap (18dp and 8dp instead of 19dp and 10dp).
 */
internal val hideTitleButtonContent: @Composable RowScope.() -> Unit = { Icon(Icons.Rounded.DeleteOutline, contentDescription = null, modifier = androidx.compose.ui.Modifier.size(19.dp), tint = Color(0xFFFF6B6B)); Spacer(androidx.compose.ui.Modifier.width(10.dp)); Text("Nascondi titolo", color = Color(0xFFFF6B6B)) }

internal val cancelButtonContent: @Composable RowScope.() -> Unit = { Text("Annulla") }

internal val hideButtonContent: @Composable RowScope.() -> Unit = { Icon(Icons.Rounded.DeleteOutline, contentDescription = null, modifier = androidx.compose.ui.Modifier.size(18.dp)); Spacer(androidx.compose.ui.Modifier.width(8.dp)); Text("Nascondi") }
