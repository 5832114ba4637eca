/*
 * Holds nine prebuilt composable content blocks for the live TV screen: a "Guida TV" badge, two
 * refresh-button contents, shimmer placeholders for grid and list items, and the loading skeleton
 * that picks a layout by screen width. Each block is created once, when the object is first used,
 * and kept in a private val. It goes through composableLambdaInstance, which returns it unchanged,
 * and then through content(), which casts it to its receiver type. Public getters hand out the
 * stored values, so callers get the same instance on every call, and the object keeps no mutable
 * state.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.SkeletonMovieCard
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.theme.Glass.NetflixRed
import com.eltarex.stream.presentation.utils.tvShimmer

object `ComposableSingletons$LiveTvScreenKt` {
    // "Guida TV" badge: red dot followed by the label
    private val lambda1 = composableLambdaInstance(
        key = -186333609,
        tracked = false,
        block = @Composable fun BoxScope.() {
            // The row fills the height of the enclosing box, so CenterVertically centres the dot
            // and the label within that height, and the 14dp horizontal padding insets them from
            // the box edges.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 7dp square with 50 percent corner rounding becomes a circle, and filling it
                // with the theme red makes the badge dot.
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .clip(RoundedCornerShape(50))
                        .background(NetflixRed)
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "Guida TV",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        },
    ).content<@Composable BoxScope.() -> Unit>()

    /**
     * Refresh content for a row-based container: an icon, an 8dp gap and the label.
     */
    private val lambda2 = composableLambdaInstance(
        key = 1402888048,
        tracked = false,
        block = @Composable fun RowScope.() {
            // The contentDescription is null because the text beside the icon already names the
            // action.
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(Modifier.width(8.dp))
            // The style starts from the theme's titleMedium and overrides only the size (16sp) and
            // the weight (bold), so other typography settings still follow the theme.
            Text(
                text = "Recupera My IPTV",
                style = MaterialTheme.typography.titleMedium
                    .copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
            )
        },
    ).content<@Composable RowScope.() -> Unit>()

    private val lambda3 = composableLambdaInstance(
        key = 1157207418,
        tracked = false,
        block = @Composable fun LazyGridItemScope.(index: Int) {
            // The item index is ignored, so every grid cell shows the same 16:9 skeleton card,
            // with 180 passed as its width.
            SkeletonMovieCard(
                aspectRatio = 16f / 9f,
                width = 180
            )
        },
    ).content<@Composable LazyGridItemScope.(Int) -> Unit>()

    private val lambda4 = composableLambdaInstance(
        key = -296181222,
        tracked = false,
        block = @Composable fun LazyGridItemScope.(index: Int) {
            // The placeholder fills the cell width and takes its height from the 16:9 ratio, so a
            // 320dp-wide cell gets a 180dp-high placeholder. lambda7 draws the same shape.
            Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(12.dp))
                    .tvShimmer()
            )
        },
    ).content<@Composable LazyGridItemScope.(Int) -> Unit>()

    // Loading skeleton: TV layout on wide non-mobile screens, mobile layout otherwise
    private val lambda5 = composableLambdaInstance(
        key = 18912954,
        tracked = false,
        block = @Composable fun BoxWithConstraintsScope.() {
            // The mobile layout is chosen if the device counts as mobile or if the box is narrower
            // than 620dp. Any other device uses the TV skeleton.
            val platformIsMobile = isMobileDevice()
            if (platformIsMobile || maxWidth < 620.dp) {
                // The column count is the number of whole 116dp slots, clamped to the range 3 to
                // 6. For example, 400dp gives 3.4, which becomes 3. A mobile device at 900dp gives
                // 7.7, which becomes 7 and is clamped to 6. A 300dp box gives 2, which is raised
                // to 3.
                val guideColumns = (maxWidth / 116.dp).toInt().coerceIn(3, 6)
                LiveTvSkeletonMobile(guideColumns = guideColumns)
            } else {
                LiveTvSkeletonTv()
            }
        },
    ).content<@Composable BoxWithConstraintsScope.() -> Unit>()

    private val lambda6 = composableLambdaInstance(
        key = -18803379,
        tracked = false,
        block = @Composable fun LazyItemScope.(index: Int) {
            // An 84 by 34dp box with 50 percent rounding forms a pill-shaped shimmer chip for each
            // lazy list item. The index is ignored.
            Box(
                modifier = androidx.compose.ui.Modifier
                    .width(84.dp)
                    .height(34.dp)
                    .clip(RoundedCornerShape(50))
                    .tvShimmer()
            )
        },
    ).content<@Composable LazyItemScope.(Int) -> Unit>()

    private val lambda7 = composableLambdaInstance(
        key = -734094020,
        tracked = false,
        block = @Composable fun LazyGridItemScope.(index: Int) {
            Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(12.dp))
                    .tvShimmer()
            )
        },
    ).content<@Composable LazyGridItemScope.(Int) -> Unit>()

    private val lambda8 = composableLambdaInstance(
        key = -1220294485,
        tracked = false,
        block = @Composable fun LazyGridItemScope.(index: Int) {
            // No width modifier is set here, so the width comes from the grid cell's constraints
            // and aspectRatio derives the height. The corners use 10dp rather than the 12dp of the
            // other shimmer tiles.
            Box(
                modifier = androidx.compose.ui.Modifier
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(10.dp))
                    .tvShimmer()
            )
        },
    ).content<@Composable LazyGridItemScope.(Int) -> Unit>()

    private val lambda9 = composableLambdaInstance(
        key = -751913006,
        tracked = false,
        block = @Composable fun RowScope.() {
            // This is a smaller retry version of the refresh content: an 18dp icon and a label in
            // the default text style.
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text("Riprova")
        },
    ).content<@Composable RowScope.() -> Unit>()

    /**
     * Il compilatore Compose fa già di ogni blocco un ComposableLambda unico: avvolgerlo di nuovo
     * lo romperebbe, quindi il blocco si tiene così com'è.
     */
    private fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): Any = block

    /**
     * Un ComposableLambda è Function2..21 insieme: il cast controllato (`as`) ne verifica l'arità
     * sulla prima (Function2) e fallisce, quindi il tipo si assegna senza controllo.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.content(): T = this as T

    /**
     * Each getter returns the stored val typed with its receiver scope, so call sites can pass it
     * directly as content to a Box, a Row, a lazy list or a lazy grid.
     */
    fun `getLambda_1$eltarex_stream_mobileRelease`(): @Composable BoxScope.() -> Unit = lambda1

    fun `getLambda_2$eltarex_stream_mobileRelease`(): @Composable RowScope.() -> Unit = lambda2

    fun `getLambda_3$eltarex_stream_mobileRelease`(): @Composable LazyGridItemScope.(Int) -> Unit = lambda3

    fun `getLambda_4$eltarex_stream_mobileRelease`(): @Composable LazyGridItemScope.(Int) -> Unit = lambda4

    /**
     * The skeleton needs a BoxWithConstraints caller, because it reads maxWidth from that
     * receiver.
     */
    fun `getLambda_5$eltarex_stream_mobileRelease`(): @Composable BoxWithConstraintsScope.() -> Unit = lambda5

    fun `getLambda_6$eltarex_stream_mobileRelease`(): @Composable LazyItemScope.(Int) -> Unit = lambda6

    fun `getLambda_7$eltarex_stream_mobileRelease`(): @Composable LazyGridItemScope.(Int) -> Unit = lambda7

    fun `getLambda_8$eltarex_stream_mobileRelease`(): @Composable LazyGridItemScope.(Int) -> Unit = lambda8

    fun `getLambda_9$eltarex_stream_mobileRelease`(): @Composable RowScope.() -> Unit = lambda9
}
