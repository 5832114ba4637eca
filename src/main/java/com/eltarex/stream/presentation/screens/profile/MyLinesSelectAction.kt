/*
 * Builds a tap callback that selects one line, remembered per view model and line so recomposition
 * reuses it.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.api.dto.MyIptvLineDto

@Composable
internal fun MyLinesSelectAction(viewModel: MyLinesViewModel, line: MyIptvLineDto): () -> Unit =
    remember(viewModel, line) { { viewModel.selectLine(line) } }
