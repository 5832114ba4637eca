/*
 * Adds a modifier that answers bring-into-view requests from descendants by reporting this node's
 * own size to the parent, shifted vertically by the padding. An enclosing scroller therefore
 * reveals the whole node rather than only the focused child. The rect is refreshed on every size
 * change and read again on each request.
 */
package com.eltarex.stream.presentation.utils

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.toSize

/**
 * paddingPx is bottom minus top. With top 16dp and no bottom it is −16dp, which at density 2 moves
 * the reported rect 32px up.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.bringIntoViewIfChildrenAreFocused(
    paddingValues: PaddingValues = PaddingValues()
) = composed(
    inspectorInfo = debugInspectorInfo { name = "bringIntoViewIfChildrenAreFocused" },
    factory = {

        val paddingPx = with(LocalDensity.current) {
            (paddingValues.calculateBottomPadding() - paddingValues.calculateTopPadding()).toPx()
        }
        val startPadding = Offset.Zero.copy(y = paddingPx)
        var targetRect = Rect.Zero

        // Reports this node's own bounds to the parent and ignores child requests
        val bringIntoViewResponder = object : BringIntoViewResponder {
            override fun calculateRectForParent(localRect: Rect): Rect {
                // This stays Rect.Zero until the first size change.
                return targetRect
            }

            override suspend fun bringChildIntoView(localRect: () -> Rect?) { }
        }

        this
            .onSizeChanged {
                targetRect = Rect(
                    offset = startPadding,
                    size = it.toSize()
                )
            }
            .bringIntoViewResponder(bringIntoViewResponder)
    })
