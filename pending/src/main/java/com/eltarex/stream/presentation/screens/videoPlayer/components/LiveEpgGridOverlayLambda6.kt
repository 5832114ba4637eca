/*
 * Wraps a call to liveEpgGridOverlayEntry as a composable lambda. The constructor captures
 * eighteen values. When the instance is invoked with a Composer and a change bitmask, it forwards
 * all eighteen in constructor order, followed by those two arguments.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.LiveChannelDto

/** Contenu composable qui transmet les valeurs capturées à [liveEpgGridOverlayEntry]. */
class LiveEpgGridOverlayLambda6(
    private val index: Int,
    private val channel: LiveChannelDto,
    private val entries: List<*>,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val timeStart: Long,
    private val timeEnd: Long,
    private val width: Float,
    private val offset: Float,
    private val height: Float,
    private val onClick: () -> Unit,
    private val flag3: Boolean,
    private val focusRequester: FocusRequester,
    private val onRequest: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val onDismiss: () -> Unit,
    private val firstIndex: Int,
    private val lastIndex: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Implementing Function2<Composer, Int, Unit> lets the instance be passed where a (Composer,
     * Int) content lambda is expected. changed is passed through without being inspected.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The argument order must match the callee's parameter list exactly: neighbours share
        // types (Booleans, Longs, Floats, () -> Unit lambdas), so a swap would still compile.
        liveEpgGridOverlayEntry(
            index,
            channel,
            entries,
            flag1,
            flag2,
            timeStart,
            timeEnd,
            width,
            offset,
            height,
            onClick,
            flag3,
            focusRequester,
            onRequest,
            onSelect,
            onDismiss,
            firstIndex,
            lastIndex,
            composer,
            changed,
        )
    }
}
