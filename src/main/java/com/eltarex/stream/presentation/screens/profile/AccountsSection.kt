/*
 * Renders the Account section from five ProfileViewModel flows: the chosen profile, the signed-in
 * user, the IPTV credentials, the access code and the refresh flag. Each block appears only when
 * its data is present. A row of pill buttons sends refresh and profile switching straight to the
 * model. Avatar, name and logout first go through one of three local dialog flags, and each
 * dialog's callback clears its flag before calling the model, so the dialog closes as the change
 * starts.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SwitchAccount
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import java.text.DateFormat
import java.util.Date

/**
 * Sezione "Account": profilo scelto (avatar e nome modificabili), dati dell'utente, credenziali
 * IPTV della linea attiva e codice di accesso; cambio profilo e uscita passano ad App tramite
 * gli eventi del view model.
 */
@Composable
fun AccountsSection(model: ProfileViewModel = hiltViewModel()) {
    // Collected with the lifecycle, so collection pauses while the screen is below STARTED; the
    // blocks below handle the null values these can hold.
    val user by model.user.collectAsStateWithLifecycle()
    val iptv by model.iptv.collectAsStateWithLifecycle()
    val accessCode by model.accessCode.collectAsStateWithLifecycle()
    val crew by model.crewProfile.collectAsStateWithLifecycle()
    val refreshing by model.isRefreshing.collectAsStateWithLifecycle()
    // Plain remember: the flags survive recomposition but reset to closed when the section leaves
    // composition.
    var showAvatarPicker by remember { mutableStateOf(false) }
    var showNameEditor by remember { mutableStateOf(false) }
    var showLogoutConfirm by remember { mutableStateOf(false) }

    ProfileSectionColumn {
        ProfileSectionTitle(stringResource(R.string.settings_account_title), stringResource(R.string.settings_account_subtitle))

        // ── Profilo scelto ──
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without a chosen profile no avatar is drawn and the text column sits alone.
            crew?.let { ProfileAvatar(it.avatarCharacter, 72.dp) }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Fallback chain: the chosen profile's name, else the user's displayName, else a
                // loading text. With no profile but a loaded user, the title shows the user's
                // displayName.
                Text(
                    text = crew?.name ?: user?.displayName ?: stringResource(R.string.account_loading_user),
                    color = TextHi,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Shown only once the user has loaded, joining display name and group with a
                // middle dot.
                user?.let { Text(text = "${it.displayName} · ${it.displayGroup}", color = TextMid, fontSize = 13.sp) }
            }
        }

        // Refresh and switch are bound directly to the model; logout only opens the confirmation
        // dialog.
        ProfileActions(
            hasCrewProfile = crew != null,
            refreshing = refreshing,
            onChangeAvatar = { showAvatarPicker = true },
            onChangeName = { showNameEditor = true },
            onRefresh = model::refresh,
            onSwitchProfile = model::switchProfile,
            onLogout = { showLogoutConfirm = true },
        )

        // ── Informazioni account ──
        user?.let { u ->
            ProfileCard(stringResource(R.string.account_info_account)) {
                ProfileInfoRow(stringResource(R.string.account_name), u.formattedName ?: u.name)
                ProfileInfoRow(stringResource(R.string.account_email), u.email)
                ProfileInfoRow(stringResource(R.string.account_group), u.displayGroup)
                ProfileInfoRow(stringResource(R.string.account_rank), u.rankName)
                ProfileInfoRow(stringResource(R.string.account_reputation), u.reputation?.toString())
                ProfileInfoRow(stringResource(R.string.account_last_visit), u.lastVisit)
            }
        }

        // ── IPTV: linea attiva e codice di accesso ──
        val creds = iptv
        // The card appears if there is an active line or an access code. creds is a plain local
        // copy of iptv because a delegated property cannot be smart-cast; the copy lets
        // creds.label be read after the null check below.
        if (creds?.hasIptv == true || accessCode != null) {
            ProfileCard(stringResource(R.string.account_iptv)) {
                if (creds?.hasIptv == true) {
                    ProfileInfoRow(stringResource(R.string.account_active_line), creds.label)
                    ProfileInfoRow(stringResource(R.string.account_iptv_username), creds.username)
                    ProfileInfoRow(stringResource(R.string.account_iptv_status), creds.status)
                    // expiresAt is taken as seconds and multiplied by 1000 for the millisecond
                    // Date constructor, so 90 becomes 90000. It is then formatted as a medium date
                    // in the device locale.
                    ProfileInfoRow(
                        stringResource(R.string.account_iptv_expiry),
                        creds.expiresAt?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it * 1000)) },
                    )
                }
                // This row sits outside the hasIptv check, so the code row is shown even when
                // there is no active line.
                ProfileInfoRow(stringResource(R.string.account_iptv_code), accessCode)
            }
        }
    }

    // Same snapshot as creds: current is smart-cast to non-null inside both dialog branches.
    val current = crew
    // Both profile dialogs need a chosen profile. If it becomes null while a flag is set, the
    // dialog is simply not composed.
    if (showAvatarPicker && current != null) {
        AvatarPickerDialog(
            selectedId = current.avatarCharacterId,
            onSelect = { id ->
                showAvatarPicker = false
                model.changeAvatarCharacter(id)
            },
            onDismiss = { showAvatarPicker = false },
        )
    }
    if (showNameEditor && current != null) {
        NameEditorDialog(
            profile = current,
            onSave = { name ->
                showNameEditor = false
                model.changeDisplayName(name)
            },
            onDismiss = { showNameEditor = false },
        )
    }
    if (showLogoutConfirm) {
        LogoutConfirmDialog(
            onConfirm = {
                showLogoutConfirm = false
                model.logout()
            },
            onDismiss = { showLogoutConfirm = false },
        )
    }
}

/**
 * Lays the actions out in a FlowRow that wraps onto new lines with 10dp gaps when they do not fit.
 * The avatar and name buttons exist only with a chosen profile. Refresh changes its label while
 * refreshing is true, and logout is the only highlighted button.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ProfileActions(
    hasCrewProfile: Boolean,
    refreshing: Boolean,
    onChangeAvatar: () -> Unit,
    onChangeName: () -> Unit,
    onRefresh: () -> Unit,
    onSwitchProfile: () -> Unit,
    onLogout: () -> Unit,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Avatar e nome appartengono al profilo scelto: senza profilo non c'è nulla da cambiare.
        if (hasCrewProfile) {
            PillButton(text = stringResource(R.string.account_change), icon = Icons.Filled.Face, onClick = onChangeAvatar)
            PillButton(text = stringResource(R.string.account_name), icon = Icons.Filled.Edit, onClick = onChangeName)
        }
        PillButton(
            text = stringResource(if (refreshing) R.string.account_refresh_in_progress else R.string.account_refresh_from_ddl),
            icon = Icons.Filled.Refresh,
            onClick = onRefresh,
        )
        PillButton(text = stringResource(R.string.profile_section_switch_profile), icon = Icons.Filled.SwitchAccount, onClick = onSwitchProfile)
        PillButton(text = stringResource(R.string.settings_account_logout), icon = Icons.Filled.Logout, highlighted = true, onClick = onLogout)
    }
}

/** Riquadro dei dialoghi della sezione. */
@Composable
private fun AccountDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // onDismissRequest fires on back or an outside tap, and every caller uses it to clear its
    // flag. Modifier order matters: clip comes before background so the surface is drawn with
    // rounded corners, and padding comes after so it insets the content inside that surface. Width
    // is capped at 560dp.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .widthIn(max = 560.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(ProfileSurface)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) { content() }
    }
}

/**
 * Shows every character in EltarexProfile.ALL as a compact tile in a wrapping row and marks the
 * tile whose id equals selectedId. A tap passes that id to onSelect; the dialog closes nothing
 * itself.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AvatarPickerDialog(selectedId: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    AccountDialog(onDismiss) {
        ProfileSectionTitle(stringResource(R.string.account_choose_character), stringResource(R.string.account_avatar_appears_in))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            EltarexProfile.ALL.forEach { character ->
                AvatarTileCompact(character, character.id == selectedId) { onSelect(character.id) }
            }
        }
    }
}

@Composable
private fun NameEditorDialog(profile: UserProfile, onSave: (String) -> Unit, onDismiss: () -> Unit) {
    // Seeded from the profile's name when the dialog enters composition. Because the dialog leaves
    // composition on close, reopening it starts again from the saved name.
    var name by remember { mutableStateOf(profile.name) }
    AccountDialog(onDismiss) {
        ProfileSectionTitle(stringResource(R.string.profile_wizard_name_label))
        // Input is cut to UserProfile.NAME_MAX_LENGTH characters, so a longer paste keeps only its
        // first NAME_MAX_LENGTH characters.
        OutlinedTextField(
            value = name,
            onValueChange = { name = it.take(UserProfile.NAME_MAX_LENGTH) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = TextHi,
                unfocusedTextColor = TextHi,
                cursorColor = BrandRed,
                focusedBorderColor = BrandRed,
                unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            PillButton(text = stringResource(R.string.cancel), icon = null, onClick = onDismiss)
            // Passes the text to onSave as typed, without trimming.
            PillButton(text = "Salva", icon = null, highlighted = true, onClick = { onSave(name) })
        }
    }
}

/**
 * Confirmation step: only the exit button calls onConfirm, while cancel, back and outside taps all
 * go to onDismiss.
 */
@Composable
private fun LogoutConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AccountDialog(onDismiss) {
        ProfileSectionTitle(stringResource(R.string.settings_logout_confirm), stringResource(R.string.settings_logout_sub))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            PillButton(text = stringResource(R.string.cancel), icon = null, onClick = onDismiss)
            PillButton(text = stringResource(R.string.settings_logout_exit), icon = Icons.Filled.Logout, highlighted = true, onClick = onConfirm)
        }
    }
}
