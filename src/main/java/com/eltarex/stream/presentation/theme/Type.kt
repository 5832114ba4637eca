/*
 * Builds the app's text styling: four font families from bundled resources, then fifteen TextStyle
 * values gathered into one TV Material 3 Typography at the end. Display roles use bebasNeue, and
 * every headline, title, body and label role uses sora. Each Font loads with the Async strategy,
 * so text may first draw in a fallback face and then reflow once the resource is ready.
 */
package com.eltarex.stream.presentation.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.eltarex.stream.R

/**
 * All six entries register the same variable resource under different weights. A requested weight
 * outside these six is matched to the nearest declared one.
 */
val sora = FontFamily(
    Font(
        R.font.sora_variable,
        weight = FontWeight.Light,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
    Font(
        R.font.sora_variable,
        weight = FontWeight.Normal,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
    Font(
        R.font.sora_variable,
        weight = FontWeight.Medium,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
    Font(
        R.font.sora_variable,
        weight = FontWeight.SemiBold,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
    Font(
        R.font.sora_variable,
        weight = FontWeight.Bold,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
    Font(
        R.font.sora_variable,
        weight = FontWeight.ExtraBold,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
)

// ── Display font ──────────────────────────────────────────────────────────
val bebasNeue = FontFamily(
    Font(
        R.font.bebas_neue,
        weight = FontWeight.Normal,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
)

/**
 * Only Medium is declared, so every weight requested from this family is matched to this one
 * entry.
 */
val LexendExa = FontFamily(
    Font(
        R.font.lexend_exa_medium,
        weight = FontWeight.Medium,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
)

/**
 * Normal and Bold come from separate files, and Compose's weight matching maps any other requested
 * weight to the nearer of the two.
 */
val Almarai = FontFamily(
    Font(
        R.font.almarai_regular,
        weight = FontWeight.Normal,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
    Font(
        R.font.almarai_bold,
        weight = FontWeight.Bold,
        loadingStrategy = FontLoadingStrategy.Async,
    ),
)

/**
 * Display roles use bebasNeue, which declares only Normal, so their weight stays Normal. Line
 * height is about 1.1× the size: 60sp gives 66sp.
 */
private val displayLarge = TextStyle(
    fontSize = 60.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = bebasNeue,
    letterSpacing = 1.sp,
    lineHeight = 66.sp,
)

/**
 * Line height is the size plus 6sp here and in displaySmall (48 gives 54, 38 gives 44), while
 * tracking falls with size: 1sp, then 0.8sp, then 0.5sp.
 */
private val displayMedium = TextStyle(
    fontSize = 48.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = bebasNeue,
    letterSpacing = 0.8.sp,
    lineHeight = 54.sp,
)

private val displaySmall = TextStyle(
    fontSize = 38.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = bebasNeue,
    letterSpacing = 0.5.sp,
    lineHeight = 44.sp,
)

/**
 * sora declares no Black entry, so weight matching falls to its heaviest one, ExtraBold. Headline
 * line heights are the size plus 8sp (32 gives 40), and tracking tightens by 0.1sp at each step up
 * in size.
 */
private val headlineLarge = TextStyle(
    fontSize = 32.sp,
    fontWeight = FontWeight.Black,
    fontFamily = sora,
    letterSpacing = (-0.3).sp,
    lineHeight = 40.sp,
)

private val headlineMedium = TextStyle(
    fontSize = 28.sp,
    fontWeight = FontWeight.ExtraBold,
    fontFamily = sora,
    letterSpacing = (-0.2).sp,
    lineHeight = 36.sp,
)

private val headlineSmall = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = sora,
    letterSpacing = (-0.1).sp,
    lineHeight = 32.sp,
)

private val titleLarge = TextStyle(
    fontSize = 22.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = sora,
    letterSpacing = 0.sp,
    lineHeight = 28.sp,
)

/**
 * This uses the same 16sp size over a 24sp line as bodyLarge; only the weight and tracking differ.
 */
private val titleMedium = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = sora,
    letterSpacing = 0.1.sp,
    lineHeight = 24.sp,
)

private val titleSmall = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = sora,
    letterSpacing = 0.1.sp,
    lineHeight = 20.sp,
)

/**
 * Body line heights run 24, 20 and 16sp for 16, 14 and 12sp text, which is about 1.5, 1.43 and
 * 1.33 times the size.
 */
private val bodyLarge = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = sora,
    letterSpacing = 0.15.sp,
    lineHeight = 24.sp,
)

private val bodyMedium = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = sora,
    letterSpacing = 0.15.sp,
    lineHeight = 20.sp,
)

private val bodySmall = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = sora,
    letterSpacing = 0.2.sp,
    lineHeight = 16.sp,
)

private val labelLarge = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = sora,
    letterSpacing = 0.1.sp,
    lineHeight = 20.sp,
)

private val labelMedium = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = sora,
    letterSpacing = 0.5.sp,
    lineHeight = 16.sp,
)

/**
 * This keeps labelMedium's 16sp line height at 11sp, about 1.45 times the size.
 */
private val labelSmall = TextStyle(
    fontSize = 11.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = sora,
    letterSpacing = 0.5.sp,
    lineHeight = 16.sp,
)

/**
 * Each private style fills the role of the same name. A role left out here would take the
 * library's default instead.
 */
val Typography = androidx.tv.material3.Typography(
    displayLarge = displayLarge,
    displayMedium = displayMedium,
    displaySmall = displaySmall,
    headlineLarge = headlineLarge,
    headlineMedium = headlineMedium,
    headlineSmall = headlineSmall,
    titleLarge = titleLarge,
    titleMedium = titleMedium,
    titleSmall = titleSmall,
    bodyLarge = bodyLarge,
    bodyMedium = bodyMedium,
    bodySmall = bodySmall,
    labelLarge = labelLarge,
    labelMedium = labelMedium,
    labelSmall = labelSmall
)
