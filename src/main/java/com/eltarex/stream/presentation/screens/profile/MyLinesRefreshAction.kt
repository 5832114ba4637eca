/*
 * Exposes the view model's refresh as a plain callback through a bound reference.
 */
package com.eltarex.stream.presentation.screens.profile

internal fun MyLinesRefreshAction(viewModel: MyLinesViewModel): () -> Unit = viewModel::refresh
