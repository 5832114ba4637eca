/*
 * Shows a full-screen ambient screensaver once the app has gone five minutes without user
 * activity, and hides it on a tap. IdleScreensaverOverlay reads the activity and visibility flows
 * of UserActivityBus. Each new activity value restarts a countdown that ends in
 * UserActivityBus.show(), and the visible flow drives a fade in or out. AmbientScreensaver loads
 * backdrops from BackdropSlideshowViewModel and switches to the next one every nine seconds under
 * a slow zoom. AmbientClockOverlay draws the title, a clock updated on each minute, the date, a
 * brand label and an exit hint, with sizes chosen by screen width.
 */
package com.eltarex.stream.presentation.common

import android.os.Build
import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.api.dto.BackdropDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * 5 × 60,000 = 300,000 ms of inactivity before the screensaver appears.
 */
private const val IDLE_TIMEOUT_MS = 5 * 60_000L
/**
 * Each backdrop stays on screen for 9 seconds before the index advances.
 */
private const val SLIDE_MS = 9000L
/**
 * Passed as the count to model.load when the screensaver first composes.
 */
private const val SCREENSAVER_BACKDROP_COUNT = 40

@Composable
fun IdleScreensaverOverlay(navController: NavHostController) {
    val visible by UserActivityBus.visible.collectAsStateWithLifecycle()
    val activity by UserActivityBus.activity.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentEntry by navController.currentBackStackEntryAsState()
    // The result is false when the entry, destination or route is null, because of the == true
    // comparison; only routes with the "VideoPlayer" prefix suppress the countdown.
    val onPlayer = currentEntry?.destination?.route?.startsWith("VideoPlayer") == true

    // Restarts the idle countdown on every user activity; never triggers inside the player.
    LaunchedEffect(activity, onPlayer) {
        if (onPlayer) return@LaunchedEffect

        // Skips the countdown when the screensaver is already showing, so no second show() is
        // queued behind it.
        if (UserActivityBus.isVisible()) return@LaunchedEffect

        // The delay runs only while the lifecycle is RESUMED. Dropping below RESUMED cancels it,
        // and resuming starts a fresh five-minute wait, so time spent in the background never
        // counts toward the timeout.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            delay(IDLE_TIMEOUT_MS)
            UserActivityBus.show()
        }
    }

    // Fades in over 1200 ms and out over 600 ms, both linear.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(durationMillis = 1200, easing = LinearEasing)),
        exit = fadeOut(animationSpec = tween(durationMillis = 600, easing = LinearEasing)),
    ) {
        AmbientScreensaver(onWake = { UserActivityBus.wake() })
    }
}

/**
 * Full-screen slideshow: a black base, the current backdrop scaled by the zoom animation, a
 * darkening gradient, and the clock overlay on top. A tap anywhere on the box calls onWake.
 */
@Composable
internal fun AmbientScreensaver(
    onWake: () -> Unit,
    model: BackdropSlideshowViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val backdrops by model.backdrops.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load runs once each time the screensaver enters composition.
    LaunchedEffect(Unit) { model.load(count = SCREENSAVER_BACKDROP_COUNT) }

    // idx survives recomposition but restarts at 0 each time the screensaver is composed again.
    var idx by remember { mutableIntStateOf(0) }
    // Keyed on the list size, so a size change cancels the loop and restarts it. The first advance
    // waits a full SLIDE_MS, which keeps the first image on screen for 9 s. With 3 backdrops, idx
    // goes 0→1→2→0 at 9, 18 and 27 s.
    LaunchedEffect(backdrops.size) {
        if (backdrops.isEmpty()) return@LaunchedEffect
        delay(SLIDE_MS)
        while (true) {
            idx = (idx + 1) % backdrops.size
            delay(SLIDE_MS)
        }
    }

    // Zooms between 1.04× and 1.12× over 24 s, then reverses, so one in-and-out cycle takes 48 s.
    // The image is never shown below 1.04×.
    val kb = rememberInfiniteTransition(label = "kenburns")
    val kbScale by kb.animateFloat(
        initialValue = 1.04f,
        targetValue = 1.12f,
        animationSpec = infiniteRepeatable(
            animation = tween(24000, easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "kbScale",
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(Unit) { detectTapGestures(onTap = { onWake() }) },
    ) {
        if (backdrops.isNotEmpty()) {
            // The modulo keeps the index in range if the list shrank after idx last advanced. For
            // example, idx 5 with 3 items shows item 2.
            val bd = backdrops[idx % backdrops.size]
            AsyncImage(
                model = ImageRequest.Builder(context).data(bd.backdropUrl).crossfade(1200).build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { scaleX = kbScale; scaleY = kbScale },
                contentScale = ContentScale.Crop,
            )
        }

        // The scrim is 34 % black at the top and clears by 28 % of the height. It stays clear to
        // 68 %, then reaches 78 % black at the bottom, behind the brand label and the clock text.
        Box(
            modifier = Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0.00f to Color.Black.copy(alpha = 0.34f),
                    0.28f to Color.Transparent,
                    0.68f to Color.Transparent,
                    1.00f to Color.Black.copy(alpha = 0.78f),
                )
            ),
        )

        // coerceAtLeast(1) avoids a modulo by zero when the list is empty; getOrNull then returns
        // null and no title is drawn.
        val title = backdrops.getOrNull(idx % backdrops.size.coerceAtLeast(1))?.title
        AmbientClockOverlay(title)
    }
}

@Composable
private fun BoxScope.AmbientClockOverlay(title: String?) {
    val context = LocalContext.current

    // now holds the Date shown on screen; the time and date strings below are recomputed from it.
    val now = remember { mutableStateOf(Date()) }
    LaunchedEffect(Unit) {
        while (true) {
            now.value = Date()
            // This aligns updates to minute boundaries. At 45,300 ms past a minute, the wait is
            // 60,000 − 45,300 = 14,700 ms.
            val msToNextMinute = 60_000L - (System.currentTimeMillis() % 60_000L)
            delay(msToNextMinute)
        }
    }

    // Read once per composition. API 24+ uses the first configured locale, older versions use the
    // single locale field, and null falls back to Locale.getDefault().
    val locale = remember {
        context.resources.configuration.let { conf ->
            (if (Build.VERSION.SDK_INT >= 24) conf.locales[0] else conf.locale) ?: Locale.getDefault()
        }
    }

    val time = remember(now.value) {
        // DateFormat.getTimeFormat(context) follows the device's 12/24-hour setting.
        DateFormat.getTimeFormat(context).format(now.value)
    }

    val date = remember(now.value, locale) {
        // Produces the full weekday, day number and full month name. Only a lowercase first letter
        // is title-cased, so a locale that writes weekdays in lowercase gets a capitalised first
        // word.
        SimpleDateFormat("EEEE d MMMM", locale)
            .format(now.value)
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
    }

    val screenCfg = LocalConfiguration.current
    // Widths under 600 dp count as mobile, and every size and padding value below picks its mobile
    // or wide variant from this flag.
    val isMobile = screenCfg.screenWidthDp < 600

    val shadowInk = Shadow(
        color = Color.Black.copy(alpha = 0.55f),
        blurRadius = 28f,
    )
    val timeSize = if (isMobile) 66.sp else 108.sp
    val dateSize = if (isMobile) 15.sp else 21.sp
    val labelSize = if (isMobile) 11.sp else 13.sp
    val padSide = if (isMobile) 26.dp else 64.dp
    val padBottom = if (isMobile) 30.dp else 58.dp

    Column(modifier = Modifier.align(Alignment.BottomStart).padding(start = padSide, bottom = padBottom)) {
        // The title appears only when it is non-null and non-blank, uppercased in the resolved
        // locale, with its spacer below it.
        if (!title.isNullOrBlank()) {
            Text(
                text = title.uppercase(locale),
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = labelSize,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = if (isMobile) 2.5.sp else 3.5.sp,
                    shadow = shadowInk,
                ),
            )
            Spacer(Modifier.height(if (isMobile) 8.dp else 12.dp))
        }
        Text(
            text = time,
            style = TextStyle(
                color = Color.White,
                fontSize = timeSize,
                fontWeight = FontWeight.Thin,
                letterSpacing = if (isMobile) (-1).sp else (-2).sp,
                shadow = shadowInk,
            ),
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = date,
            style = TextStyle(
                color = Color.White.copy(alpha = 0.74f),
                fontSize = dateSize,
                fontWeight = FontWeight.Light,
                letterSpacing = 0.5.sp,
                shadow = shadowInk,
            ),
        )
    }

    // A faint brand label in the top-left corner, using the same side padding as the clock column.
    Text(
        text = "☠  ELTAREX",
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = padSide, top = if (isMobile) 26.dp else 52.dp),
        style = TextStyle(
            color = Color.White.copy(alpha = 0.32f),
            fontSize = labelSize,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = if (isMobile) 3.sp else 4.sp,
            shadow = shadowInk,
        ),
    )

    // Narrow screens get the tap hint at the top-right. Wider screens get the key-press hint at
    // the bottom-right, 4 dp higher than the clock column's bottom padding.
    val hintText = if (isMobile) "Tocca lo schermo per uscire" else "Premi un tasto per uscire"
    Text(
        text = hintText,
        modifier = if (isMobile) {
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = 26.dp, end = padSide)
        } else {
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = padSide, bottom = padBottom + 4.dp)
        },
        style = TextStyle(
            color = Color.White.copy(alpha = 0.38f),
            fontSize = labelSize,
            fontWeight = FontWeight.Normal,
            letterSpacing = 1.sp,
            shadow = shadowInk,
        ),
    )
}
