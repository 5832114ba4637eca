/*
 * Renders the profile picker and the chain of PIN dialogs over it, with every piece of state
 * passed in through the constructor. The main column shows the brand header, a title that follows
 * manageMode, a lazy row of profile cards plus an add card, and a flow row of extra actions. After
 * it, each nullable target (unlockTarget, editTarget, adultUnlockTarget and pinSetTarget) shows
 * its dialog while it is non-null, and the dialog closes when the target is set back to null.
 * Dialogs hand off by setting the next target before clearing their own. PIN checks and saves go
 * through vm callbacks, and a saved PIN raises pinSavedConfirm, which shows a notice that hides
 * itself.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.profile.AppBrand
import com.eltarex.stream.presentation.common.BrandImage
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.bebasNeue

import kotlinx.coroutines.delay

/**
 * Owns no state of its own. Each MutableState field belongs to the caller, so writing to one here
 * is how this content reports a choice back, and the caller sees the change on its next
 * recomposition.
 */
internal class ProfileSelectionScreenContent(
    private val profiles: State<List<UserProfile>>,
    private val vm: ProfileSelectionViewModel,
    private val onProfileSelected: (UserProfile) -> Unit,
    private val onCreateNew: () -> Unit,
    private val manageMode: MutableState<Boolean>,
    private val syncing: State<Boolean>,
    private val firstFocusRequester: FocusRequester,
    private val editTarget: MutableState<UserProfile?>,
    private val unlockTarget: MutableState<UserProfile?>,
    private val onOpenSettings: () -> Unit,
    private val vpnActive: State<Boolean>,
    private val pinSetTarget: MutableState<UserProfile?>,
    private val adultUnlockTarget: MutableState<UserProfile?>,
    private val pinSavedConfirm: MutableState<Boolean>
){

/**
 * Takes the BoxWithConstraintsScope so it can read maxWidth and align the notice at the bottom. It
 * must therefore be called inside a BoxWithConstraints. The background, the column and then each
 * dialog are emitted in that order, so later siblings are drawn on top.
 */
@Composable
operator fun invoke(boxWithConstraints: BoxWithConstraintsScope) {
    // Counts as mobile on a mobile device or in any window narrower than 620dp. For example, a
    // 600dp-wide window takes the compact layout and a 960dp TV screen does not.
    val mobile = isMobileDevice() || boxWithConstraints.maxWidth < 620.dp

    // Sfondo a pagina intera.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(
                    0.0f to Color(0xFF1A1014).copy(alpha = 0.55f),
                    0.6f to InkAbyss.copy(alpha = 0f),
                )
            )
    )

    // On mobile the column adds system-bar insets and a vertical scroll, and it starts at the top.
    // On wider screens it centres its content vertically and uses wider side padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(if (mobile) Modifier.statusBarsPadding().navigationBarsPadding() else Modifier)
            .then(if (mobile) Modifier.verticalScroll(rememberScrollState()) else Modifier)
            .padding(
                horizontal = if (mobile) 20.dp else 64.dp,
                vertical = if (mobile) 28.dp else 32.dp,
            ),
        verticalArrangement = if (mobile) Arrangement.Top else Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Striscetta rossa + logo del brand.
        val logo by AppBrand.logo
            .collectAsState()
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(if (mobile) 10.dp else 16.dp),
        ) {
            // Striscetta rossa accanto al logo.
            Box(
                modifier = Modifier
                    .width(if (mobile) 28.dp else 44.dp)
                    .height(if (mobile) 2.dp else 3.dp)
                    .background(BrandRed)
            )
            // The logo URL comes from the AppBrand.logo flow collected just above. The bundled
            // drawable is passed as fallbackRes.
            BrandImage(
                url = logo,
                fallbackRes = R.drawable.logo_eltarex_brand,
                contentDescription = "Eltarex Stream",
                modifier = Modifier.height(if (mobile) 22.dp else 56.dp),
            )
        }

        Spacer(Modifier.height(12.dp))

        // In manage mode the title is a hardcoded Italian string. Otherwise it comes from a string
        // resource.
        Text(
            text = if (manageMode.value) "Gestisci i profili" else stringResource(R.string.profile_who_is_watching),
            color = TextHi,
            fontFamily = bebasNeue,
            fontSize = if (mobile) 40.sp else 62.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = (-1.2).sp,
            textAlign = if (mobile) TextAlign.Center else null,
            lineHeight = if (mobile) 42.sp else 58.sp,
        )

        Spacer(Modifier.height(6.dp))

        Text(
            text = if (manageMode.value) {
                "Scegli un profilo per modificarlo: PIN, eliminazione."
            } else {
                "I tuoi profili Eltarex — ogni nome ha le sue passioni."
            },
            color = TextMid,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )

        Spacer(Modifier.height(if (mobile) 38.dp else 22.dp))

        // The loading hint shows only while a sync runs and the list is still empty. As soon as
        // one profile arrives it disappears, even if syncing is still true.
        if (syncing.value && profiles.value.isEmpty()) {
            Text(
                text = "Recupero i tuoi profili…",
                color = TextLow,
                fontSize = 13.sp,
                modifier = Modifier.padding(vertical = 44.dp),
            )
        }

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(22.dp),
            modifier = Modifier.wrapContentWidth(),
        ) {
            // Keys items by profile id so each card's state stays with its profile when the list
            // changes. Compose rejects duplicate keys, so ids must be unique within the list. Each
            // card gets the whole list and its index i.
            itemsIndexed(
                items = profiles.value,
                key = { _, p -> p.id },
            ) { i, _ ->
                ProfileItemContent(
                    items = profiles.value,
                    firstFocusRequester = firstFocusRequester,
                    vm = vm,
                    onProfileSelected = onProfileSelected,
                    manageMode = manageMode,
                    editTarget = editTarget,
                    unlockTarget = unlockTarget,
                ).Content(this, i)
            }
            // The add card is hidden in manage mode and once the list reaches
            // UserProfile.MAX_PROFILES_PER_DEVICE. Deleting a profile below the limit makes it
            // appear again.
            if (!manageMode.value && profiles.value.size < UserProfile.MAX_PROFILES_PER_DEVICE) {
                item(key = "create_new") {
                    AddProfileItemContent(onCreateNew = onCreateNew).Content(this)
                }
            }
        }

        Spacer(Modifier.height(if (mobile) 44.dp else 24.dp))

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Inside a FlowRow, the actions wrap onto further lines when the width runs out, which
            // is what happens on narrow mobile screens.
            FlowRowContent(
                onOpenSettings = onOpenSettings,
                vm = vm,
                manageMode = manageMode,
                vpnActive = vpnActive,
            ).Content(this)
        }
    }

    // ── Dialog PIN per sbloccare un profilo che lo richiede ──────────────────
    unlockTarget.value?.let { target ->
        val rp = target
        // On a correct PIN the dialog clears unlockTarget first and then selects the profile.
        // onProfileSelected runs only from selectProfile's callback. On a wrong PIN the dialog
        // stays open and onError shows the message.
        PinPadDialog(
            title = "Profilo protetto",
            subtitle = "Inserisci il PIN di \"${rp.name}\"",
            accent = rp.avatarCharacter.primaryColor,
            onComplete = { pin, onError ->
                vm.verifyPin(rp, pin) { ok ->
                    if (ok) { unlockTarget.value = null; vm.selectProfile(rp) { onProfileSelected(rp) } }
                    else onError("PIN errato, riprova.")
                }
            },
            onDismiss = { unlockTarget.value = null },
        )
    }

    // ── Dashboard "Gestisci profilo" ─────────────────────────────────────────
    editTarget.value?.let { target ->
        val ep = target
        // The initial value is false, so until the flow emits, the dashboard shows adult content
        // as locked.
        val adultUnlocked by vm.adultUnlockedFlow(ep.id)
            .collectAsState(initial = false)
        // The gate is remembered per profile id. A profile without a PIN starts unlocked. The gate
        // resets when a different profile is edited, or when editTarget is cleared and set again,
        // because this block then leaves composition.
        val manageUnlocked = remember(ep.id) { mutableStateOf(!ep.hasPin) }

        if (!manageUnlocked.value) {
            // A profile with a PIN must pass this check before the dashboard opens. Dismissing it
            // drops editTarget, so nothing else opens.
            PinPadDialog(
                title = "Profilo protetto",
                subtitle = "Inserisci il PIN di \"${ep.name}\"",
                accent = ep.avatarCharacter.primaryColor,
                onComplete = { pin, onError ->
                    vm.verifyPin(ep, pin) { ok ->
                        if (ok) manageUnlocked.value = true
                        else onError("PIN errato, riprova.")
                    }
                },
                onDismiss = { editTarget.value = null },
            )
        } else {
            // canDelete is false when only one profile exists, so the last profile cannot be
            // deleted from here. Every action below also clears editTarget, which closes the
            // dashboard.
            ManageProfileDialog(
                profile = ep,
                canDelete = profiles.value.size > 1,
                adultUnlocked = adultUnlocked,
                onEditPin = {
                    pinSetTarget.value = ep
                    editTarget.value = null
                },
                onRemovePin = {
                    vm.removePin(ep) { }
                    editTarget.value = null
                },
                onToggleAdultUnlock = {
                    when {
                        // Adult unlock is checked against the profile PIN, so a profile without
                        // one is first sent to PIN setup. After that the user has to reopen the
                        // dashboard to toggle the unlock.
                        !ep.hasPin -> {
                            pinSetTarget.value = ep
                            editTarget.value = null
                        }
                        // Locking adult content again needs no PIN and takes effect at once.
                        adultUnlocked -> {
                            vm.setAdultUnlocked(ep, false)
                            editTarget.value = null
                        }
                        else -> {
                            // Unlocking goes through the adult PIN dialog below. The handoff works
                            // because adultUnlockTarget is set before editTarget is cleared.
                            adultUnlockTarget.value = ep
                            editTarget.value = null
                        }
                    }
                },
                onDelete = {
                    vm.deleteProfile(ep) { }
                    editTarget.value = null
                },
                onDismiss = { editTarget.value = null },
            )
        }
    }

    // ── Sblocco sessione contenuti +18 (PIN del profilo) ─────────────────────
    adultUnlockTarget.value?.let { target ->
        val rp = target
        // On success it stores the unlock through vm.setAdultUnlocked and then closes. A wrong PIN
        // keeps the dialog open with an error.
        PinPadDialog(
            title = "Contenuti +18",
            subtitle = "Inserisci il PIN di \"${rp.name}\" per sbloccare",
            accent = rp.avatarCharacter.primaryColor,
            onComplete = { pin, onError ->
                vm.verifyPin(rp, pin) { ok ->
                    if (ok) { vm.setAdultUnlocked(rp, true); adultUnlockTarget.value = null }
                    else onError("PIN errato, riprova.")
                }
            },
            onDismiss = { adultUnlockTarget.value = null },
        )
    }

    // ── Dialog impostazione / conferma nuovo PIN ─────────────────────────────
    pinSetTarget.value?.let { target ->
        val pt = target
        // Holds the first entry of the two-step setup. Null means the first step. It is keyed by
        // profile id so a new target starts over.
        val pinEntry = remember(pt.id) { mutableStateOf<String?>(null) }
        // The first step reads "Nuovo PIN" when the profile already has a PIN and "Imposta PIN"
        // otherwise. The second step always asks for confirmation.
        val subtitle = if (pinEntry.value == null) {
            if (pt.hasPin) "Nuovo PIN" else "Imposta PIN"
        } else {
            "Conferma PIN"
        }
        val detail = if (pinEntry.value == null) {
            "4 cifre per proteggere \"${pt.name}\""
        } else {
            "Ripeti il PIN per confermare"
        }
        PinPadDialog(
            title = subtitle,
            subtitle = detail,
            accent = pt.avatarCharacter.primaryColor,
            true,
            onComplete = { pin, onError ->
                val first = pinEntry.value
                if (first == null) {
                    // Stores the first entry and returns, and the same dialog then asks for the
                    // PIN again.
                    pinEntry.value = pin
                } else if (first == pin) {
                    // Matching entries are saved through vm.setPin. If the save fails, pinEntry
                    // keeps the first PIN, so the next entry is again checked against it rather
                    // than starting over.
                    vm.setPin(pt, pin) { ok ->
                        if (ok) {
                            pinSetTarget.value = null
                            // Closing the setup dialog and raising the flag happen together, so
                            // the success notice appears right after the dialog closes.
                            pinSavedConfirm.value = true
                        } else {
                            onError("Errore di rete, riprova.")
                        }
                    }
                } else {
                    // A mismatch, such as 1234 followed by 1243, clears the first entry so the
                    // user starts over from the first step.
                    pinEntry.value = null
                    onError("I PIN non coincidono, ricomincia.")
                }
            },
            onDismiss = { pinSetTarget.value = null },
        )
    }

    // ── Conferma rilascio impostazione PIN ───────────────────────────────────
    if (pinSavedConfirm.value) {
        // Nasconde la conferma dopo un breve intervallo.
        LaunchedEffect(Unit) {
            // Keyed on Unit, the timer starts each time this block enters composition. If the flag
            // is set true again while the notice is still showing, the 1800 ms timer does not
            // restart.
            delay(1800)
            pinSavedConfirm.value = false
        }
        // Aligned through the caller's BoxWithConstraints scope, so the notice sits at the bottom
        // centre above the navigation bar. Tapping it clears the flag before the timer does.
        Box(
            modifier = with(boxWithConstraints) { Modifier.align(Alignment.BottomCenter) }
                .navigationBarsPadding()
                .padding(bottom = 32.dp)
                // tocco per chiudere.
                .tvTouchClick({ pinSavedConfirm.value = false })
                .clip(RoundedCornerShape(12.dp))
                .background(ConfirmGreen.copy(alpha = 0.16f))
                .border(1.dp, ConfirmGreen.copy(alpha = 0.42f), RoundedCornerShape(12.dp))
                .padding(horizontal = 20.dp, vertical = 12.dp)
        ) {
            Text(
                text = "✓ PIN impostato con successo",
                color = ConfirmGreenText,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
}
