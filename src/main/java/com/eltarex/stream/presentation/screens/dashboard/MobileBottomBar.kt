/*
 * Phone bottom bar of the dashboard. It is a horizontally scrolling LazyRow of the rail tabs from
 * RailEntry, followed by fixed Search and Notifications items, an Update item only while
 * pendingUpdate is non-null, and the profile. BottomBarItem and BottomBarProfileItem both render
 * through the private BottomBarSlot, a fixed 68 by 54 dp TV Surface with the icon above a one-line
 * label, so every item has the same size and focus colours. MobileBottomBar decides only the order
 * of the items and their LazyRow keys.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.AnimatedIcon
import com.eltarex.stream.presentation.common.CrewAvatar
import com.eltarex.stream.presentation.common.RailEntry
import com.eltarex.stream.presentation.common.tvTouchClick

private val BarRed = Color(0xFFE50914)
private val BarBg = Color(0xFF0A0807)
/**
 * Container colour of a focused slot. Focus does not scale the slot (focusedScale is 1f), so this
 * colour alone marks it.
 */
private val BarFocus = Color(0xFF232024)

/** Barra inferiore su telefono: le schede, Cerca, Avvisi, l'aggiornamento se c'è, il profilo. */
@Composable
internal fun MobileBottomBar(
    items: List<RailEntry>,
    selectedRoute: Boolean,
    onSearch: () -> Unit,
    onProfile: () -> Unit,
    onNotifications: () -> Unit,
    username: UserDto?,
    profileName: EltarexProfile?,
    userProfile: UserProfile?,
    notificationsUnreadCount: Int,
    pendingUpdate: String?,
    onUpdateNow: () -> Unit,
) {
    // Content for the tab entries, invoked below with the lazy item scope and the entry index.
    val railItem = RailItemContent(items)
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(BarBg)
            .navigationBarsPadding()
            .height(60.dp),
        contentPadding = PaddingValues(horizontal = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tabs are keyed by their label, so two entries with the same label would clash as LazyRow
        // keys. The fixed items use literal keys, which must also differ from every label.
        items(
            count = items.size,
            key = ItemKeyLambda({ (it as RailEntry).label }, items),
            contentType = ItemContentTypeLambda(ItemsDefaultKey, items),
        ) { index -> railItem(this, index) }
        item(key = "search") { SearchBottomBarItem(selectedRoute, onSearch)(this) }
        item(key = "notifications") { NotificationsBottomBarItem(onNotifications, notificationsUnreadCount)(this) }
        // Left out entirely while no update is pending, so the item and its key disappear rather
        // than showing empty.
        if (pendingUpdate != null) item(key = "update") { UpdateBottomBarItem(onUpdateNow)(this) }
        item(key = "profile") { ProfileBottomBarItem(username, profileName, userProfile, onProfile)(this) }
    }
}

/** Una voce della barra: icona (animata se ha una [railKey]), etichetta e badge dei non letti. */
@Composable
internal fun BottomBarItem(
    icon: ImageVector,
    label: String,
    active: Boolean,
    onClick: () -> Unit,
    badge: Int = 0,
    railKey: String? = null,
) {
    // With a railKey the icon is an AnimatedIcon named by that key and the ImageVector is ignored.
    // Otherwise the static icon is drawn, red when active.
    BottomBarSlot(label = label, active = active, onClick = onClick) {
        if (railKey != null) {
            AnimatedIcon(
                name = railKey,
                contentDescription = label,
                active = active,
                activeTint = BarRed,
                size = 22.dp,
            )
        } else {
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(22.dp),
                tint = if (active) BarRed else Color.White.copy(alpha = 0.78f),
            )
        }
        // Only a positive count shows the badge.
        if (badge > 0) {
            // The icon lambda runs in BottomBarSlot's inner Box scope, so this badge aligns to the
            // icon box's top end and is pushed 8dp right and 4dp up over its corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 8.dp, y = (-4).dp)
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(BarRed),
                contentAlignment = Alignment.Center,
            ) {
                // Counts above 9 collapse to "9+" so the text fits the 16dp circle: 12 shows 9+, 4
                // shows 4.
                Text(text = if (badge > 9) "9+" else "$badge", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Profilo nella barra: avatar del profilo (o foto, o iniziale) e nome. */
@Composable
internal fun BottomBarProfileItem(
    user: UserDto?,
    selectedProfile: EltarexProfile?,
    userProfile: UserProfile?,
    onProfileClick: () -> Unit,
) {
    // The first non-null name wins: user profile name, then the selected profile's display name,
    // then the account name, then the fallback resource.
    val name = userProfile?.name
        ?: selectedProfile?.displayName
        ?: user?.name
        ?: stringResource(R.string.dashboard_profile_fallback)
    // Each avatar field falls back from the user profile to the selected profile on its own, so
    // id, emoji and colour may come from different sources.
    val avatarId = userProfile?.avatarCharacterId ?: selectedProfile?.id
    val emoji = userProfile?.avatarCharacter?.emoji ?: selectedProfile?.emoji
    val color = userProfile?.avatarCharacter?.primaryColor ?: selectedProfile?.primaryColor
    BottomBarSlot(label = name, active = false, onClick = onProfileClick) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(color ?: Color(0xFF1F1F1F)),
            contentAlignment = Alignment.Center,
        ) {
            // Without an avatar id, the uppercased first letter of the name is shown; an empty
            // name shows no letter.
            if (avatarId != null) {
                CrewAvatar(avatarId, emoji ?: "🙂", 12.sp, Modifier.size(24.dp))
            } else {
                Text(text = name.take(1).uppercase(), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Common frame for every bar item: icon above label inside a fixed-size transparent Surface that
 * turns BarFocus when focused. An active item gets a bold, fully white label.
 */
@Composable
private fun BottomBarSlot(
    label: String,
    active: Boolean,
    onClick: () -> Unit,
    icon: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .width(68.dp)
            .height(54.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = BarFocus,
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon content runs in this Box's scope, which lets BottomBarItem align its badge
            // over the icon.
            Box(contentAlignment = Alignment.Center, content = icon)
            Text(
                text = label,
                color = if (active) Color.White else Color.White.copy(alpha = 0.7f),
                fontSize = 10.sp,
                fontWeight = if (active) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}
