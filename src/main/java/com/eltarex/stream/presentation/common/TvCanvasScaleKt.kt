package com.eltarex.stream.presentation.common

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import kotlin.math.abs
import kotlin.math.roundToInt

/** Исходные (немасштабированные) плотность/конфигурация устройства, сохранённые TvCanvasScale. */
val LocalUnscaledDensity = staticCompositionLocalOf<Density?> { null }
val LocalUnscaledConfiguration = staticCompositionLocalOf<Configuration?> { null }

/**
 * Единая шкала размеров UI (см. [TvUiScale]).
 *
 * Под капотом:
 * - Считаем коэффициент `s = физическая ширина в px / TvUiScale.canvasWidthDp`.
 * - Подменяем `LocalDensity.density` на `s` и пересчитываем `configuration.screenWidthDp / heightDp` —
 *   все `.dp` становятся пропорциональны реальной ширине устройства.
 * - `LocalUnscaledDensity/Configuration` хранят оригинальные значения устройства.
 *
 * Скейлинг отключается на мобильных устройствах (isMobileDevice), а также если коэффициент
 * вне диапазона 0.5..6 или отличается от исходной плотности не больше чем на 2%.
 */
@Composable
fun TvCanvasScale(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val physicalWidthPx = configuration.screenWidthDp * density.density
    val physicalHeightPx = configuration.screenHeightDp * density.density
    val scaledDensity = if (physicalWidthPx > 0f) {
        // If canvasWidthDp were 960, a 1920 px wide screen gives density 2.
        physicalWidthPx / TvUiScale.canvasWidthDp
    } else {
        // A zero width would give density 0, so the device density is kept; scaling is off then
        // anyway.
        density.density
    }

    val isUiModeTelevision = (configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) ==
        Configuration.UI_MODE_TYPE_TELEVISION
    // Считаем устройство «телефоном», только если оно И маленькое (<500dp), И не телевизор.
    // Любое устройство со smallestScreenWidthDp >= 500 или телевизор масштабируем.
    val isPhone = !isUiModeTelevision && configuration.smallestScreenWidthDp < 500
    val enableScale = !isMobileDevice() &&
        !isPhone &&
        physicalWidthPx > 0f &&
        physicalHeightPx > 0f &&
        scaledDensity in 0.5f..6.0f &&
        abs(scaledDensity - density.density) / density.density > 0.02f

    // Подменяем screenWidthDp / densityDpi так, чтобы все layout-проверки и `.dp`
    // считались в нашей шкале, а не в реальной физической.
    val scaledConfig = remember(configuration, scaledDensity, enableScale) {
        if (!enableScale) {
            configuration
        } else {
            Configuration(configuration).apply {
                // 160 dpi is density 1, so density 2 becomes 320 dpi.
                densityDpi = (scaledDensity * 160f).roundToInt()
                // Width in dp is recomputed so that width times the new density still equals the
                // physical pixels.
                screenWidthDp = (physicalWidthPx / scaledDensity).roundToInt()
                screenHeightDp = (physicalHeightPx / scaledDensity).roundToInt()
                // Kept consistent with the new width and height so smallest-width checks see the
                // scaled values.
                smallestScreenWidthDp = minOf(screenWidthDp, screenHeightDp)
            }
        }
    }
    val scaledDensityValue = if (enableScale) Density(scaledDensity, density.fontScale) else density

    CompositionLocalProvider(
        LocalDensity provides scaledDensityValue,
        LocalConfiguration provides scaledConfig,
        LocalUnscaledDensity provides density,
        LocalUnscaledConfiguration provides configuration
    ) {
        content()
    }
}

/**
 * Возвращает исходные значения плотности/конфигурации устройства без масштабирования из TvCanvasScale.
 * Используем для контента, который должен работать по физическим пикселям.
 */
@Composable
fun TvClassicScale(content: @Composable () -> Unit) {
    // Outside TvCanvasScale these locals are null, and the current values are used as they are.
    val unscaledDensity = LocalUnscaledDensity.current ?: LocalDensity.current
    val unscaledConfiguration = LocalUnscaledConfiguration.current ?: LocalConfiguration.current
    CompositionLocalProvider(
        LocalDensity provides unscaledDensity,
        LocalConfiguration provides unscaledConfiguration,
        content = content
    )
}
