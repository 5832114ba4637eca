/*
 * Turns a remembered channel into a LiveChannelDto and shows it as a ChannelCard 200 dp wide. The
 * play and favorite callbacks both receive that rebuilt dto. The favorite state comes from
 * checking whether the channel's stream id is in favIds.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.livetv.LiveChannelMemo

/** Renders one remembered channel of the memo row as a channel card. */
class LiveMemoRowItem(
    private val items: List<LiveChannelMemo>,
    private val onPlay: (LiveChannelDto) -> Unit,
    private val onToggleFav: (LiveChannelDto) -> Unit,
    private val favIds: Set<Long>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val memo = items[i]
        // The dto is rebuilt only when the stream id, name or icon changes. A change to
        // categoryName alone keeps the earlier dto.
        val dto = remember(memo.streamId, memo.name, memo.icon) {
            LiveChannelDto(
                streamId = memo.streamId,
                name = memo.name,
                icon = memo.icon,
                categoryName = memo.categoryName,
            )
        }
        ChannelCard(
            channel = dto,
            onClick = { onPlay(dto) },
            onToggleFavorite = { onToggleFav(dto) },
            isFavorite = memo.streamId in favIds,
            modifier = Modifier.width(200.dp),
        )
    }
}
