/*
 * Renders a TV settings list where the user shows, hides and reorders home-screen sections.
 * HomeCustomizeSection reads the option list, the set of hidden ids and the preferred genres from
 * HomeCustomizeViewModel as lifecycle-aware state. It then lays out a header with a visible count,
 * a row of quick-action pills and one SectionCard per option. Every user action goes back to the
 * view model as a callback, keyed by option id where it targets one section. The file keeps no
 * copy of the list, so the screen changes only when those flows emit. HomeSection.toOption maps
 * repository sections into the rows the cards show.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.common.tvTouchClick

// ── Palette ────────────────────────────────────────────────────────────────
private val Ink      = Color(0xFFF3F1F6)
private val Mid      = Color(0xFFA7A3B4)
internal val Dim      = Color(0xFF6C687A)
private val Gold     = Color(0xFFE8B15A)
private val Gold2    = Color(0xFFF6CD82)
private val CardOn   = Color(0xFF1B1B24)
private val CardOff  = Color(0xFF141118)
private val CardFocus = Color(0xFF2B2B38)
private val NetflixRed = Color(0xFFE50914)

/**
 * Maps a repository HomeSection to the option row used by the list, resolving a display title and
 * a category flag.
 */
internal fun HomeSection.toOption(): HomeSectionOption {
    // A section counts as a category if either its sourceKind says so or its id carries the "cat_"
    // prefix, so a section with sourceKind "category" and any id is flagged, and so is id
    // "cat_action" with any sourceKind.
    val isCategory = sourceKind == "category" || id.startsWith("cat_")
    // A non-blank title always wins. Otherwise variant is checked and sourceKind is used only when
    // variant is null. With a null title, variant "top10" gives "Top 10", but variant "x" with
    // sourceKind "continue" falls to "Sezione", because the non-null variant hides sourceKind.
    val resolvedTitle = when {
        !title.isNullOrBlank() -> title
        (variant ?: sourceKind) == "continue" -> "Continua a guardare"
        (variant ?: sourceKind) == "favorites" -> "I miei preferiti"
        (variant ?: sourceKind) == "personalized" -> "Per te"
        (variant ?: sourceKind) == "top10" -> "Top 10"
        else -> "Sezione"
    }
    return HomeSectionOption(id, resolvedTitle, isCategory)
}

@Composable
fun HomeCustomizeSection(
    model: HomeCustomizeViewModel = hiltViewModel(),
) {
    val options          by model.options.collectAsStateWithLifecycle()
    val hidden           by model.hidden.collectAsStateWithLifecycle()
    val preferredGenres  by model.preferredGenres.collectAsStateWithLifecycle()
    // Counts only options whose id is not hidden, so hidden ids with no matching option are
    // ignored: with options a..e and hidden {a, z}, this is 4 of 5.
    val visibleSectionCount = options.count { it.id !in hidden }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        item {
            // The header and the quick actions are always the first two items, whatever the option
            // list holds.
            Header(visibleSectionCount, options.size)
        }

        item {
            // ── Quick actions ──────────────────────────────────────────────
            QuickActions(
                genresOnly = preferredGenres.isNotEmpty(),
                onGenres = model::applyMyGenres,
                onShowAll = model::showAll,
                onReset = model::reset,
            )
        }

        // An empty option list always shows the loading text, so a list that is truly empty looks
        // the same as one still loading.
        if (options.isEmpty()) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "Caricamento sezioni…",
                        color = Mid,
                    )
                }
            }
        } else {
            // Keying by id keeps each card's focus and animation state attached to its section
            // when the order changes. Ids must be unique, since LazyColumn rejects duplicate keys.
            itemsIndexed(options, key = { _, o -> o.id }) { index, option ->
                SectionCard(
                    label    = option.label,
                    visible  = option.id !in hidden,
                    canMoveUp   = index > 0,
                    canMoveDown = index < options.lastIndex,
                    onToggle  = { model.toggle(option.id) },
                    onMoveUp  = { model.move(option.id, true) },
                    onMoveDown = { model.move(option.id, false) },
                )
            }
        }
    }
}

@Composable
internal fun Header(
    visibleCount: Int,
    totalCount: Int,
) {
    // Gradient banner that states the screen's purpose and the current visible-section count.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(
                Brush.linearGradient(
                    listOf(Color(0xFF2A2015), Color(0xFF17131B)),
                ),
            )
            .padding(20.dp),
    ) {
        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(11.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(RoundedCornerShape(11.dp))
                        .background(Gold.copy(alpha = 0.16f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Default.Tune,
                        contentDescription = null,
                        modifier = Modifier.size(21.dp),
                        tint = Gold2,
                    )
                }
                Text(
                    text = "PERSONALIZZA HOME",
                    color = Gold,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 2.sp,
                )
            }
            Spacer(Modifier.height(12.dp))
            Text(
                text = "La tua Home. Le tue regole.",
                color = Ink,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = "Accendi solo ciò che ami, riordina a modo tuo. Hero e piattaforme restano sempre.",
                color = Mid,
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(12.dp))
            // Filled from the caller's counts. With 4 visible out of 5 this reads "4 di 5 sezioni
            // visibili".
            Text(
                text = "$visibleCount di $totalCount sezioni visibili",
                color = Gold2,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
internal fun QuickActions(
    genresOnly: Boolean,
    onGenres: () -> Unit,
    onShowAll: () -> Unit,
    onReset: () -> Unit,
) {
    // Horizontal scrolling keeps all pills reachable when the row is wider than the screen, since
    // the pills never wrap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The genre pill exists only while preferred genres are set and is always drawn selected.
        // Pressing it calls applyMyGenres again rather than toggling it off.
        if (genresOnly) {
            Pill("Solo i miei generi", Icons.Default.AutoAwesome, selected = true, onGenres)
        }
        Pill("Mostra tutto", Icons.Default.DoneAll, false, onShowAll)
        Pill("Ripristina", Icons.Default.Refresh, false, onReset)
    }
}

@Composable
private fun Pill(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected pills use gold tones and unselected ones neutral card tones, in both resting and
    // focused states. The same callback goes to both the Surface and tvTouchClick.
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(999.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor         = if (selected) Gold.copy(alpha = 0.16f) else Color(0xFF1C1C26),
            contentColor           = if (selected) Gold2 else Ink,
            focusedContainerColor  = if (selected) Gold else CardFocus,
            focusedContentColor    = if (selected) Color(0xFF0B0B0F) else Color.White,
        ),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(17.dp))
            // softWrap off with one line keeps each label on a single line, so pill heights stay
            // equal inside the scrolling row.
            Text(
                text = label,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

@Composable
internal fun SectionCard(
    label: String,
    visible: Boolean,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onToggle: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
) {
    // Fades the resting background between the visible and hidden shades when visibility flips,
    // rather than switching instantly.
    val bg by animateColorAsState(
        targetValue  = if (visible) CardOn else CardOff,
        label        = "cardbg",
    )
    // Local focus flag set by onFocusChanged below. It drives both the scale animation and the red
    // shadow.
    var focused by remember { mutableStateOf(false) }
    // A non-bouncy spring grows the focused card to 104 percent and back, so the enlargement
    // settles without overshoot.
    val scale by animateFloatAsState(
        targetValue = if (focused) 1.04f else 1f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMedium),
        label = "sectionCardScale",
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole card is one toggle target: clicking anywhere calls onToggle. While focused,
        // focusedContainerColor replaces the animated bg, so the fade is only seen on unfocused
        // cards. The shadow modifier is added only while focused, so unfocused cards carry no
        // elevation.
        Surface(
            onClick = onToggle,
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { focused = it.isFocused }
                .tvTouchClick(onClick = onToggle)
                .graphicsLayer { scaleX = scale; scaleY = scale }
                .then(
                    if (focused) Modifier.shadow(
                        elevation = 16.dp,
                        shape = RoundedCornerShape(13.dp),
                        ambientColor = NetflixRed.copy(alpha = 0.40f),
                        spotColor    = NetflixRed.copy(alpha = 0.65f),
                    ) else Modifier,
                ),
            shape  = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(13.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor         = bg,
                contentColor           = Color.White,
                focusedContainerColor  = CardFocus,
                focusedContentColor    = Color.White,
            ),
        ) {
            // The accent bar keeps its 3.dp width even when transparent, so hiding a section does
            // not shift the label sideways.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Left accent bar
                Box(
                    modifier = Modifier
                        .width(3.dp)
                        .height(22.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(if (visible) Gold else Color.Transparent),
                )
                // The weight lets the label take all space between the bar and the eye icon.
                // Hidden sections are dimmed and struck through as well as losing the gold bar.
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = if (visible) Ink else Dim,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textDecoration = if (visible) TextDecoration.None else TextDecoration.LineThrough,
                )
                // The description switches with visibility, so accessibility services announce the
                // state and not just an eye icon.
                Icon(
                    imageVector = if (visible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                    contentDescription = if (visible) "Visibile" else "Nascosta",
                    modifier = Modifier.size(21.dp),
                    tint = if (visible) Gold2 else Dim,
                )
            }
        }
        // The arrows sit outside the card Surface, so they take focus separately and moving never
        // toggles visibility.
        ArrowButton(Icons.Default.KeyboardArrowUp,  enabled = canMoveUp,  onClick = onMoveUp)
        ArrowButton(Icons.Default.KeyboardArrowDown, enabled = canMoveDown, onClick = onMoveDown)
    }
}

@Composable
private fun ArrowButton(
    icon: ImageVector,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Only the callback is gated. The Surface itself is not disabled, so a disabled arrow still
    // takes focus and accepts clicks that do nothing.
    val safeClick = { if (enabled) onClick() }
    // The dim content color marks a disabled arrow only at rest; once focused, enabled and
    // disabled arrows both show white.
    Surface(
        onClick  = safeClick,
        modifier = Modifier
            .size(44.dp)
            .tvTouchClick(onClick = safeClick),
        shape  = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(11.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor        = Color(0xFF1C1C26),
            contentColor          = if (enabled) Mid else Color(0xFF3A3745),
            focusedContainerColor = CardFocus,
            focusedContentColor   = Color.White,
        ),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(22.dp))
        }
    }
}
