/*
 * Draws the collapsible left navigation rail of a TV interface and publishes its focus state.
 * AppSideRail keeps one flag, true while any child holds focus, and that flag drives the animated
 * width (88 dp collapsed, 252 dp expanded), the border alpha, the header lockup and whether
 * RailItem and ProfileTile show their text. The same flag is copied into sideRailHasFocus, which
 * code outside this file can read but not write. The active RailItem binds sideRailFocusRequester,
 * so focus can be sent back to it through menuFocusRequesters. railLucideFor picks an animated
 * icon name from each label, and a null result falls back to the entry's vector icon.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import coil.compose.AsyncImage

import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile

import java.util.Locale

// Whether any item of the side rail currently holds focus.
@Volatile
var sideRailHasFocus: Boolean = false
    private set

/**
 * This requester is attached only inside RailItem, and only to an item whose entry has active =
 * true. Requesting it therefore targets the active navigation entry, not Search, Notifications or
 * the profile tile.
 */
val sideRailFocusRequester = FocusRequester()

/** The menu's focus targets for screens that send focus back to the menu: the rail's active item. */
val menuFocusRequesters: List<FocusRequester> = listOf(sideRailFocusRequester)

/**
 * This start inset is added to both rail widths and applied as start padding inside the rail, so
 * items sit this far in from the screen edge.
 */
val RailOverscanStart: Dp = 20.dp
/**
 * 68 + 20 = 88 dp, the same value AppSideRail computes for its collapsed target width. Content
 * beside the rail can be offset by this amount.
 */
val railCollapsedTotal: Dp = 68.dp + RailOverscanStart

// Maps a rail label (Italian or English) to the name of its animated icon.
fun railLucideFor(label: String): String? {
    // Lowercasing with Locale.ROOT keeps the match independent of the device language. Trimming
    // removes surrounding spaces, so " Home " still maps to "mugi-home".
    val key = label.lowercase(Locale.ROOT).trim()
    // The branches are tested top to bottom and the first match wins. "Live Sport" becomes "live
    // sport", which contains "live" before the "sport" test is reached, so it gets "mugi-live".
    // "Film" matches startsWith("film") before the "cinema" test. An update label such as
    // "Aggiorna · 2.1" matches nothing and returns null.
    return when {
        key.startsWith("home") -> "mugi-home"
        key.startsWith("film") || key == "movies" -> "mugi-film"
        key.startsWith("serie") || key == "shows" -> "mugi-series"
        key.startsWith("sfoglia") || key.startsWith("categor") -> "mugi-browse"
        key.startsWith("prefer") || key.contains("favo") -> "heart-bold"
        key.startsWith("anime") -> "mugi-anime"
        key.startsWith("kids") || key.contains("bambin") -> "smile-circle-bold"
        key.contains("piattaform") || key.contains("platform") -> "mugi-platforms"
        key.contains("richiest") -> "mugi-requests"
        key.contains("mood") || key.contains("cinema") -> "magic-stick-3-bold"
        key.contains("live") -> "mugi-live"
        key.contains("dazn") || key.contains("sport") -> "mugi-sport"
        key.startsWith("cerca") || key.contains("search") -> "mugi-search"
        key.startsWith("notif") -> "mugi-bell"
        else -> null
    }
}

/**
 * Side-rail condivisa.
 *
 * Render:
 *  - collapsed width = [railCollapsedTotal] (= rail + overscan TV)
 *  - expanded width = 232 dp (+ overscan), aperto solo quando un item della
 *    rail possiede focus.
 */
@Composable
fun AppSideRail(
    entries: List<RailEntry>,
    onSearchClick: () -> Unit,
    onProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit = {},
    user: UserDto? = null,
    // Profilo Eltarex, usato per l'avatar dell'utente.
    profile: EltarexProfile? = null,
    userProfile: UserProfile? = null,
    badgeCount: Int = 0,
    updateVersion: String? = null,
    onUpdateClick: () -> Unit = {},
    subscriptionLabel: String? = null,
    subscriptionColor: Color = Color.White.copy(alpha = 0.45f),
    modifier: Modifier = Modifier,
) {
    // Each item keeps its own focus flag, but this one is true while any descendant of the rail is
    // focused. Every width, border and label decision below reads it.
    var rowFocused by remember { mutableStateOf(false) }
    // Focused gives 232 + 20 = 252 dp and unfocused gives 68 + 20 = 88 dp. The overscan inset is
    // included so the visible content keeps 232 or 68 dp after the start padding.
    val railTargetWidth = (if (rowFocused) 232 else 68).dp + RailOverscanStart
    // The width follows the target over 220 ms with EaseOutQuart. The header SizeTransform and the
    // label expansion use the same 220 ms, so they resize together.
    val railWidth by androidx.compose.animation.core.animateDpAsState(
        targetValue = railTargetWidth,
        animationSpec = androidx.compose.animation.core.tween(
            durationMillis = 220,
            easing = androidx.compose.animation.core.EaseOutQuart,
        ),
        label = "rail_width",
    )
    // The border brightens from 0.06 to 0.18 alpha over 220 ms while the rail is focused.
    val railBorderAlpha by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (rowFocused) 0.18f else 0.06f,
        animationSpec = androidx.compose.animation.core.tween(220),
        label = "rail_border_alpha",
    )

    // Width, background and border come before the padding in the chain. The gradient and border
    // therefore cover the overscan strip too, while the padding only insets the children.
    // focusGroup makes directional moves enter and leave the rail as one unit. focusRestorer sends
    // re-entering focus back to the child focused last.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .width(railWidth)
            .background(
                Brush.verticalGradient(listOf(RailBgFrom, RailBgTo)),
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = railBorderAlpha),
                shape = RoundedCornerShape(topEnd = 0.dp, bottomEnd = 0.dp),
            )
            .padding(start = RailOverscanStart, top = 12.dp, bottom = 16.dp)
            .focusGroup()
            .focusRestorer()
            .onFocusChanged {
                // This callback sits after focusGroup, so hasFocus is true whenever any child item
                // is focused. Focus moving between two items does not collapse the rail.
                rowFocused = it.hasFocus
                sideRailHasFocus = it.hasFocus
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header receives the same flag, so the brand swap runs in step with the width
        // animation.
        HeaderZone(rowFocused = rowFocused)
        // Divider below header
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 10.dp)
                .background(Divider),
        )
        // The 6 dp gap below the divider matches the vertical content padding of the list and of
        // the secondary column.
        Spacer(Modifier.height(6.dp))
        // ── Search entry ──────────────────────────────────────────────
        Box(Modifier.focusProperties { canFocus = rowFocused || entries.isEmpty() }) {
            // "Cerca" maps to "mugi-search" in railLucideFor, so the animated icon is drawn and
            // Icons.Default.Search is only the fallback. active = false means Search never binds
            // sideRailFocusRequester.
            RailItem(
                entry = RailEntry(
                    label = "Cerca",
                    icon = Icons.Default.Search,
                    active = false,
                    kind = RailEntryKind.ACCENT,
                    onClick = onSearchClick,
                ),
                expanded = rowFocused,
            )
        }
        // ── Navigation entries ──────────────────────────────────────
        val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()
        // weight(1f) gives the list whatever height is left between the header and the secondary
        // zone. Long entry lists scroll inside it while Notifications and the profile stay pinned
        // at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = lazyListState,
            contentPadding = PaddingValues(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Labels are used as item keys, so every label in entries must be distinct. LazyColumn
            // rejects duplicate keys at runtime, and stable keys keep each item's focus and
            // remembered state when the list changes.
            items(
                items = entries,
                key = { it.label },
            ) { entry ->
                RailItem(entry = entry, expanded = rowFocused)
            }
        }
        // ── Divider before secondary section ─────────────────────────
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 10.dp)
                .background(Divider),
        )
        // ── Secondary zone: update / notifications / profile card ──
        Column(
            modifier = Modifier.padding(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The update row exists only when a version string is passed. Its label, for example
            // "Aggiorna · 2.1", matches no rule in railLucideFor, so the SystemUpdate vector icon
            // is drawn. badge = 1 always shows the dot, and UpdateAccent colors the icon, text and
            // dot.
            if (updateVersion != null) {
                val updateLabel = "Aggiorna · $updateVersion"
                RailItem(
                    entry = RailEntry(
                        label = updateLabel,
                        icon = Icons.Default.SystemUpdate,
                        active = false,
                        kind = RailEntryKind.ACCENT,
                        onClick = onUpdateClick,
                    ),
                    expanded = rowFocused,
                    badge = 1,
                    color = UpdateAccent,
                )
            }
            // Notifications
            RailItem(
                entry = RailEntry(
                    label = "Notifiche",
                    icon = Icons.Default.Notifications,
                    active = false,
                    kind = RailEntryKind.SECONDARY,
                    onClick = onNotificationsClick,
                ),
                expanded = rowFocused,
                badge = badgeCount,
            )
            // Profile card
            ProfileTile(
                user = user,
                profile = profile,
                userProfile = userProfile,
                expanded = rowFocused,
                onClick = onProfileClick,
                subscriptionLabel = subscriptionLabel,
                subscriptionColor = subscriptionColor,
            )
        }
    }
}

/**
 * Shows the skull monogram when collapsed and the "ELTAREX" wordmark when expanded, keyed on the
 * rail focus state.
 */
@Composable
private fun HeaderZone(rowFocused: Boolean) {
    // The header keeps a fixed BrandLockupHeight of 52 dp, so switching between monogram and
    // wordmark does not shift the items below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Brand lockup: skull when collapsed, wordmark when expanded.
        Box(
            modifier = Modifier
                .height(BrandLockupHeight)
                .padding(horizontal = 14.dp, vertical = 6.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The old lockup fades out in 120 ms and the new one fades in over 180 ms after a 60
            // ms delay, so the two barely overlap. SizeTransform animates the box size over 220 ms
            // with clipping, so the wider wordmark is cut off rather than spilling past the rail
            // while it widens.
            AnimatedContent(
                targetState = rowFocused,
                transitionSpec = {
                    fadeIn(tween(180, delayMillis = 60)) togetherWith
                        fadeOut(tween(120)) using
                        SizeTransform(clip = true) { _, _ ->
                            tween(220, easing = EaseOutQuart)
                        }
                },
                label = "rail_brand_lockup",
            ) { expanded ->
                if (expanded) {
                    Text(
                        text = "ELTAREX",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Start,
                        letterSpacing = 2.sp,
                    )
                } else {
                    // The monogram is centered in a box of BrandSkullHeight (34 dp) inside the 52
                    // dp lockup.
                    Box(
                        modifier = Modifier.height(BrandSkullHeight),
                        contentAlignment = Alignment.Center,
                    ) {
                        RailMonogram()
                    }
                }
            }
        }
    }
}

/**
 * Draws one 44 dp rail row: a highlighted container and red stripe when active, an animated or
 * vector icon with an optional dot badge, and a label shown only while expanded. A non-null color
 * overrides the text and badge colors, and also the icon color unless the entry is active.
 */
@Composable
internal fun RailItem(
    entry: RailEntry,
    expanded: Boolean,
    badge: Int = 0,
    color: Color? = null,
) {
    // Tracks focus of this row only, separate from the rail-wide rowFocused. It drives icon
    // brightness, text brightness and the animated icon state.
    var isFocused by remember { mutableStateOf(false) }

    // Only the unfocused container differs. On focus the Surface uses ItemFocus for active and
    // inactive rows alike.
    val containerColor = when {
        entry.active -> ItemActive
        else -> Color.Transparent
    }
    // For the icon, active is tested before color, so an active row with a custom color still gets
    // MugiRed. Otherwise, with no color, focused rows get full white and others 0.62 alpha.
    val iconColor = when {
        entry.active -> MugiRed
        color != null -> color
        isFocused -> Color.White
        else -> Color.White.copy(alpha = 0.62f)
    }
    // For the text the order is reversed: a custom color beats the active state. For example, the
    // update row always shows UpdateAccent text.
    val textColor = when {
        color != null -> color
        entry.active -> Color.White
        isFocused -> Color.White
        else -> Color.White.copy(alpha = 0.72f)
    }
    Surface(
        onClick = entry.onClick,
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .height(44.dp)
            .then(if (entry.active) Modifier.focusRequester(sideRailFocusRequester) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .tvTouchClick(entry.onClick),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            contentColor = Color.White,
            focusedContainerColor = ItemFocus,
            focusedContentColor = Color.White,
        ),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.02f,
            pressedScale = 0.97f,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, MugiRed),
                shape = RoundedCornerShape(8.dp),
            ),
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
        ) {
            // Active-row indicator: 3dp scarlet stripe
            AnimatedVisibility(
                visible = entry.active,
                enter = fadeIn(tween(180)),
                exit = fadeOut(tween(120)),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 6.dp),
            ) {
                // The stripe is 3 × 28 dp at 6 dp from the start. It fades in over 180 ms and out
                // over 120 ms when the active entry changes.
                Box(
                    modifier = Modifier
                        .width(3.dp)
                        .height(28.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(MugiRed),
                )
            }
            // The 18 dp start padding keeps the icon clear of the stripe, which ends at 6 + 3 = 9
            // dp.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 18.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Icon + optional badge.
                Box(
                    contentAlignment = Alignment.Center,
                ) {
                    // A mapped label gets the named animated icon, which plays while the row is
                    // focused and grows to 1.14×. Both tints get iconColor, so focus changes the
                    // animation but not the color. Unmapped labels use the entry's vector icon.
                    val lucide = railLucideFor(entry.label)
                    if (lucide != null) {
                        AnimatedIcon(
                            name = lucide,
                            contentDescription = entry.label,
                            active = isFocused,
                            activeTint = iconColor,
                            tint = iconColor,
                            size = 22.dp,
                            activeScale = 1.14f,
                        )
                    } else {
                        Icon(
                            imageVector = entry.icon,
                            contentDescription = entry.label,
                            modifier = Modifier.size(22.dp),
                            tint = iconColor,
                        )
                    }
                    // The dot is drawn only for a positive badge. graphicsLayer moves it 12 px
                    // right and 10 px up without changing layout, so the shift is in pixels and
                    // varies in dp with screen density.
                    if (badge > 0) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .graphicsLayer {
                                    translationX = 12f
                                    translationY = -10f
                                }
                                .clip(CircleShape)
                                .background(color ?: MugiRed),
                        )
                    }
                }
                // The label expands over 220 ms in step with the rail. On exit it shrinks in 160
                // ms and fades in 100 ms, so it is gone before the 220 ms width collapse ends.
                // maxLines = 1 keeps long labels from wrapping in the 44 dp row.
                AnimatedVisibility(
                    visible = expanded,
                    enter = expandHorizontally(
                        animationSpec = tween(220, easing = EaseOutQuart),
                    ) + fadeIn(tween(180, delayMillis = 60)),
                    exit = shrinkHorizontally(
                        animationSpec = tween(160),
                    ) + fadeOut(tween(100)),
                ) {
                    Text(
                        text = entry.label,
                        color = textColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(start = 10.dp),
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Shows the current user's avatar and, while expanded, the name and an optional subscription line.
 * Each piece is resolved from userProfile first, then profile, then user.
 */
@Composable
private fun ProfileTile(
    user: UserDto?,
    profile: EltarexProfile?,
    userProfile: UserProfile?,
    expanded: Boolean,
    onClick: () -> Unit,
    subscriptionLabel: String? = null,
    subscriptionColor: Color = Color.White.copy(alpha = 0.45f),
) {
    var isFocused by remember { mutableStateOf(false) }
    // Resolves the name in order userProfile, profile, user, then "Profilo". Only null falls
    // through, so an empty userProfile name stays empty and the avatar initial becomes "U".
    val displayName = userProfile?.name
        ?: profile?.displayName
        ?: user?.name
        ?: "Profilo"
    // The avatar id, emoji and color each fall back independently. With a userProfile whose
    // avatarCharacter is null, the id comes from userProfile while the emoji and color come from
    // profile.
    val avatarId = userProfile?.avatarCharacterId
        ?: profile?.id
    val avatarEmoji = userProfile?.avatarCharacter?.emoji
        ?: profile?.emoji
    val avatarColor = userProfile?.avatarCharacter?.primaryColor
        ?: profile?.primaryColor

    // A subscription line needs 58 dp instead of 52 dp. The inner Box repeats the same choice so
    // the Row stays centered.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .height(if (subscriptionLabel != null) 58.dp else 52.dp)
            .onFocusChanged { isFocused = it.isFocused }
            .tvTouchClick(onClick),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            // Contenuto bianco neutro: la differenza tra profili è nell'avatar
            // (cerchio con il colore del profilo), non colorando nome/label.
            contentColor = Color.White,
            focusedContainerColor = ItemFocus,
            focusedContentColor = Color.White,
        ),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.02f,
            pressedScale = 0.97f,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, MugiRed),
                shape = RoundedCornerShape(8.dp),
            ),
        ),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(if (subscriptionLabel != null) 58.dp else 52.dp),
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 14.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // ── Avatar:
                //  • avatar animato (avatarId presente) → CrewAvatar.
                //  • altrimenti foto utente, se disponibile.
                //  • fallback iniziale su cerchio con colore del profilo.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(avatarColor ?: Color(0xFF1F1F1F))
                        .border(
                            width = 1.dp,
                            color = Color.White.copy(alpha = if (isFocused) 0.3f else 0.15f),
                            shape = CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The first matching case is drawn: an avatar id beats the photo, and a null
                    // or blank photo URL falls through to the initial. For example, with no avatar
                    // id, no photo and the name "marco", the circle shows "M".
                    val photoUrl = user?.photoUrl
                    when {
                        avatarId != null ->
                            CrewAvatar(
                                avatarId,
                                avatarEmoji ?: "🙂",
                                16.sp,
                                Modifier.size(32.dp),
                            )
                        // isNullOrBlank skips both missing and whitespace-only URLs. The image is
                        // clipped to the 32 dp circle by the parent's clip.
                        !photoUrl.isNullOrBlank() ->
                            AsyncImage(
                                model = photoUrl,
                                contentDescription = displayName,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        else ->
                            Text(
                                text = displayName.firstOrNull()?.uppercase() ?: "U",
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                            )
                    }
                }
                // This uses the same expand and shrink timings as RailItem labels, so the name
                // appears and disappears together with the item labels.
                AnimatedVisibility(
                    visible = expanded,
                    enter = expandHorizontally(
                        animationSpec = tween(220, easing = EaseOutQuart),
                    ) + fadeIn(tween(180, delayMillis = 60)),
                    exit = shrinkHorizontally(
                        animationSpec = tween(160),
                    ) + fadeOut(tween(100)),
                ) {
                    Column(modifier = Modifier.padding(start = 10.dp)) {
                        // Nome profilo — primario.
                        Text(
                            text = displayName,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                        // The subscription line is drawn only when a label is passed, matching the
                        // taller 58 dp tile height.
                        if (subscriptionLabel != null) {
                            Text(
                                text = subscriptionLabel,
                                color = subscriptionColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Medium,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }
    }
}

// ── Visual tokens ──────────────────────────────────────────────────────────

internal val MugiRed = Color(0xFFE50914)
/**
 * RailBgFrom and RailBgTo are the top and bottom stops of the rail's vertical gradient.
 */
private val RailBgFrom = Color(0xFF0A0807)
private val RailBgTo = Color(0xFF050505)
/**
 * ItemActive is the unfocused container color of the active row. Focused rows use ItemFocus
 * instead.
 */
private val ItemActive = Color(0xFF1E1517)
private val ItemFocus = Color(0xFF232024)
/**
 * Divider colors both 1 dp separators, below the header and above the secondary zone.
 */
private val Divider = Color(0xFF1A1A1A)
/**
 * BrandLockupHeight is the fixed header box height that holds both the monogram and the wordmark.
 */
private val BrandLockupHeight = 52.dp
internal val BrandSkullHeight  = 34.dp   // skull collapsed
internal val BrandWordmarkHeight = 38.dp // wordmark expanded
/**
 * UpdateAccent colors the update row's icon, text and badge dot.
 */
private val UpdateAccent = Color(0xFFF5B942)
