/*
 * Draws the full-screen "who is watching" profile picker and the pieces it is built from.
 * ProfileSelectionScreen collects the view model's profiles, syncing and VPN flows and creates the
 * manage-mode and dialog state with remember. It then hands all of it as State objects to
 * ProfileSelectionScreenContent, which reads and updates them. The tiles, pill buttons and manage
 * dialog below render only from their arguments and report presses through callbacks; the one
 * thing they remember is the manage dialog's focus requester. The palette constants at the top are
 * also used by the Profile section parts.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.CrewAvatar
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

// ── Palette del selettore profili e del wizard ──────────────────────────────
internal val InkAbyss = Color(0xFF0A0809)
/**
 * ProfileSurface, BrandRed and the text colours are internal, so the other Profile files in this
 * package draw with them as well, for example ProfileCard, ProfileChoiceRow and the tab bar item.
 */
internal val ProfileSurface = Color(0xFF131114)
internal val BrandRed = Color(0xFFE50914)
internal val TextHi = Color(0xFFF3EFEA)
/**
 * copy(alpha = …) replaces the 0xCC alpha written in the literal, so TextMid ends at 0.62 and
 * TextLow at 0.40 alpha over the same base colour.
 */
internal val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.62f)
internal val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.40f)
internal val ConfirmGreen = Color(0xFF2ECC71)
internal val ConfirmGreenText = Color(0xFF7EE2A8)

/**
 * "Chi sta guardando?": profili dell'account, creazione di un nuovo profilo, gestione (PIN,
 * contenuti +18, eliminazione), impostazioni e VPN. Il contenuto sta in
 * [ProfileSelectionScreenContent]; qui vivono gli stati dei dialoghi.
 */
@Composable
fun ProfileSelectionScreen(
    onProfileSelected: (UserProfile) -> Unit,
    onCreateProfile: () -> Unit,
    onOpenSettings: () -> Unit,
    vm: ProfileSelectionViewModel = hiltViewModel(),
) {
    // collectAsState turns each view model flow into Compose State. The State objects themselves,
    // not their values, are passed down, so the content reads the current values on its own.
    val profiles = vm.profiles.collectAsState()
    val syncing = vm.syncing.collectAsState()
    val vpnActive = vm.vpnActive.collectAsState()
    // manageMode and the target holders below are remembered here, above the content, and passed
    // down as MutableState so the content can both read and set them; each target holds a
    // UserProfile or null.
    val manageMode = remember { mutableStateOf(false) }
    val firstFocusRequester = remember { FocusRequester() }
    val editTarget = remember { mutableStateOf<UserProfile?>(null) }
    val unlockTarget = remember { mutableStateOf<UserProfile?>(null) }
    val pinSetTarget = remember { mutableStateOf<UserProfile?>(null) }
    val adultUnlockTarget = remember { mutableStateOf<UserProfile?>(null) }
    val pinSavedConfirm = remember { mutableStateOf(false) }

    // Keyed on Unit, migrateLegacyIfNeeded runs once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) { vm.migrateLegacyIfNeeded() }

    // Il focus va sul primo profilo appena la lista arriva, così il telecomando parte da lì.
    val hasProfiles = profiles.value.isNotEmpty()
    // The effect is keyed on the Boolean rather than the list, so it reruns only when the list
    // switches between empty and non-empty. A later change to the profiles therefore does not pull
    // focus back to the first tile. Example: going from 0 to 2 profiles requests focus, but going
    // from 2 to 3 does nothing.
    LaunchedEffect(hasProfiles) {
        if (hasProfiles) {
            // The 100 ms wait gives the newly composed tiles time to attach the requester.
            // requestFocus throws when no node has it attached, and runCatching drops that
            // failure, so the screen simply starts without initial focus.
            delay(100)
            runCatching { firstFocusRequester.requestFocus() }
        }
    }

    // BoxWithConstraints provides a scope that holds the available width and height. The result of
    // ProfileSelectionScreenContent(...) is invoked with that scope as its argument.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(InkAbyss),
    ) {
        ProfileSelectionScreenContent(
            profiles = profiles,
            vm = vm,
            onProfileSelected = onProfileSelected,
            onCreateNew = onCreateProfile,
            manageMode = manageMode,
            syncing = syncing,
            firstFocusRequester = firstFocusRequester,
            editTarget = editTarget,
            unlockTarget = unlockTarget,
            onOpenSettings = onOpenSettings,
            vpnActive = vpnActive,
            pinSetTarget = pinSetTarget,
            adultUnlockTarget = adultUnlockTarget,
            pinSavedConfirm = pinSavedConfirm,
        )(this)
    }
}

/** Avatar di un profilo: [CrewAvatar] del personaggio sui suoi colori. */
@Composable
internal fun ProfileAvatar(character: EltarexProfile, size: Dp, modifier: Modifier = Modifier) {
    // The emoji is 42% of the side and the corner radius is one eighth of it. A 128 dp tile gets a
    // 53.76 sp emoji and 16 dp corners, which match the 16 dp tile shape; the 56 dp dialog avatar
    // gets 23.52 sp and 7 dp. The background is a gradient from the character's primary colour to
    // its accent colour.
    CrewAvatar(
        avatarId = character.id,
        emoji = character.emoji,
        emojiSize = (size.value * 0.42f).sp,
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(size / 8))
            .background(Brush.linearGradient(listOf(character.primaryColor, character.accentColor))),
    )
}

/** Tile di un profilo nel selettore: avatar, nome, lucchetto se ha un PIN, matita in gestione. */
@Composable
internal fun NetflixProfileTile(
    profile: UserProfile,
    isEditMode: Boolean,
    focusRequester: FocusRequester?,
    onClick: () -> Unit,
) {
    // The Surface and its focused border share this shape, so the 3 dp outline follows the rounded
    // corners.
    val shape = RoundedCornerShape(16.dp)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The focus requester is attached only when one is given, so only the tile that receives
        // it can be the target of the initial focus request. Focused and unfocused container
        // colours are the same, so focus shows only through the 1.08 scale and the 3 dp border.
        Surface(
            onClick = onClick,
            modifier = Modifier
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .size(128.dp)
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(shape = shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = ProfileSurface,
                focusedContainerColor = ProfileSurface,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(BorderStroke(3.dp, TextHi), shape = shape),
            ),
        ) {
            ProfileAvatar(profile.avatarCharacter, 128.dp)
            // In manage mode a 55% black layer with a pencil covers the avatar; it is drawn after
            // the avatar so it sits on top.
            if (isEditMode) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.55f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Default.Edit, contentDescription = null, tint = TextHi, modifier = Modifier.size(34.dp))
                }
            }
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // A single line with an ellipsis stops long names from wrapping below the tile.
            Text(
                text = profile.name,
                color = TextHi,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 2.dp),
            )
            // The lock only reflects hasPin; in this composable it does not change what a click
            // does.
            if (profile.hasPin) {
                Icon(Icons.Default.Lock, contentDescription = null, tint = TextMid, modifier = Modifier.size(14.dp))
            }
        }
    }
}

/** Tile "Crea profilo" in coda ai profili. */
@Composable
internal fun AddProfileTile(onCreateNew: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // It has the same 128 dp size, 16 dp shape and 1.08 focus scale as the profile tiles, so
        // it lines up as the last item after them. Unlike them, it also shows a 1 dp border while
        // unfocused.
        Surface(
            onClick = onCreateNew,
            modifier = Modifier
                .size(128.dp)
                .tvTouchClick(onCreateNew),
            shape = ClickableSurfaceDefaults.shape(shape = shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.04f),
                contentColor = TextMid,
                focusedContainerColor = Color.White.copy(alpha = 0.12f),
                focusedContentColor = TextHi,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
            border = ClickableSurfaceDefaults.border(
                border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.16f)), shape = shape),
                focusedBorder = Border(BorderStroke(3.dp, TextHi), shape = shape),
            ),
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(
                    Icons.Default.Add,
                    contentDescription = stringResource(R.string.profile_create_new_cd),
                    modifier = Modifier.size(48.dp),
                )
            }
        }
        Text(
            text = stringResource(R.string.profile_create_profile),
            color = TextMid,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Pulsante a pillola del piede del selettore. [highlighted] lo colora di rosso; [toggleOn], se
 * presente, ne fa un interruttore con un pallino verde (acceso) o spento.
 */
@Composable
internal fun PillButton(
    text: String,
    icon: ImageVector?,
    highlighted: Boolean = false,
    toggleOn: Boolean? = null,
    onClick: () -> Unit,
) {
    // RoundedCornerShape(50) takes a percentage, so each end of the 40 dp-high pill is a half
    // circle.
    val shape = RoundedCornerShape(50)
    // With highlighted set, the container stays red whether focused or not; otherwise focus
    // switches the pill to white with black content.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .height(40.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (highlighted) BrandRed else Color.White.copy(alpha = 0.06f),
            contentColor = if (highlighted) Color.White else TextMid,
            focusedContainerColor = if (highlighted) BrandRed else Color.White,
            focusedContentColor = if (highlighted) Color.White else Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.14f)), shape = shape),
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp))
            Text(text = text, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.2.sp)
            // A null toggleOn shows no dot, true draws a green dot and false a 25% white one.
            if (toggleOn != null) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(if (toggleOn) ConfirmGreen else Color.White.copy(alpha = 0.25f)),
                )
            }
        }
    }
}

/**
 * Gestione di un profilo (già sbloccato col PIN se ne ha uno): PIN, contenuti +18, eliminazione.
 * L'eliminazione compare solo con [canDelete].
 */
@Composable
internal fun ManageProfileDialog(
    profile: UserProfile,
    canDelete: Boolean,
    adultUnlocked: Boolean,
    onEditPin: () -> Unit,
    onRemovePin: () -> Unit,
    onToggleAdultUnlock: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The requester is attached to the first action (set or change PIN), so opening the dialog
    // puts focus there. The same 100 ms wait and runCatching as on the screen cover the case where
    // that action is not attached yet.
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        delay(100)
        runCatching { firstFocus.requestFocus() }
    }
    // Turning off usePlatformDefaultWidth lets the Box fill the screen with a 75% black scrim,
    // with the 380 dp card centred on it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.75f)),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .width(380.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(ProfileSurface)
                    .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(18.dp))
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    ProfileAvatar(profile.avatarCharacter, 56.dp)
                    Column {
                        Text(text = profile.name, color = TextHi, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                        Text(
                            text = if (profile.hasPin) "Protetto da PIN" else "Senza PIN",
                            color = TextLow,
                            fontSize = 12.sp,
                        )
                    }
                }
                // The actions come in a fixed order: set or change PIN, remove PIN only when a PIN
                // exists, lock or unlock adult content, delete only with canDelete, then close.
                // Close calls onDismiss, the same as dismissing the dialog.
                ManageAction(
                    label = if (profile.hasPin) "Cambia PIN" else "Imposta PIN",
                    modifier = Modifier.focusRequester(firstFocus),
                    onClick = onEditPin,
                )
                if (profile.hasPin) ManageAction(label = "Rimuovi PIN", onClick = onRemovePin)
                ManageAction(
                    label = if (adultUnlocked) "Blocca contenuti +18" else "Sblocca contenuti +18",
                    onClick = onToggleAdultUnlock,
                )
                if (canDelete) ManageAction(label = "Elimina profilo", danger = true, onClick = onDelete)
                ManageAction(label = "Chiudi", onClick = onDismiss)
            }
        }
    }
}

/**
 * A full-width, 46 dp action row for the manage dialog; with danger set, the text is red and the
 * container turns red instead of white when focused.
 */
@Composable
private fun ManageAction(
    label: String,
    modifier: Modifier = Modifier,
    danger: Boolean = false,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.05f),
            contentColor = if (danger) BrandRed else TextHi,
            focusedContainerColor = if (danger) BrandRed else Color.White,
            focusedContentColor = if (danger) Color.White else Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(text = label, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
