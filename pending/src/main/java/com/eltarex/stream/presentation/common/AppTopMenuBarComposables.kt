package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

internal val liveTvIconContent: @Composable BoxScope.() -> Unit = {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // Only the icon carries the "Live TV" description. The dot overlay adds no
                        // text of its own.
                        Icon(
                            imageVector = Icons.Default.LiveTv,
                            contentDescription = "Live TV",
                            modifier = Modifier.size(20.dp),
                        )
                        // Fixed 6dp box inset 6dp from the top-end corner. It is declared after
                        // the icon, so it draws on top of it.
                        Box(
                            modifier =
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 6.dp, end = 6.dp)
                                    .size(6.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            PulsingLiveDot()
                        }
                    }
                }
