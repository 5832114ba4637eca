/*
 * Drives profile creation through three steps held in one saved index: 0 edits the name, 1 picks
 * an avatar and 2 toggles genres. goNext and goBack are the only places that move the index, and
 * the on-screen buttons, avatar tiles and system back all call them. On the last step goNext sets
 * the saving flag and launches the save in a composition-bound coroutine scope, passing the state
 * holders for name, avatar and genres. The layout switches to a compact variant on phones or
 * narrow widths.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.GenrePreference
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.launch

/**
 * Wizard di creazione profilo in tre passi: nome, avatar, generi preferiti; poi salva e apre il
 * profilo nuovo. Indietro torna al passo precedente, dal primo esce con [onBack].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CreateProfileWizardScreen(
    onProfileSaved: (UserProfile) -> Unit,
    onBack: () -> Unit,
    vm: CreateProfileViewModel = hiltViewModel(),
) {
    // rememberSaveable keeps the step across configuration changes and process recreation. step is
    // this composition's snapshot, which the lambdas below capture.
    val stepState = rememberSaveable { mutableIntStateOf(0) }
    val step = stepState.intValue
    // The initializer runs only on first composition, so the suggested name fills the field once
    // and a restored value takes precedence afterwards.
    val name = rememberSaveable { mutableStateOf(vm.suggestedName.orEmpty()) }
    val avatarId = rememberSaveable { mutableStateOf(EltarexProfile.DEFAULT.id) }
    // A set, so toggling a genre twice returns it to unselected and duplicates cannot occur.
    val genres = rememberSaveable { mutableStateOf<Set<String>>(emptySet()) }
    // Not saveable: it guards against launching the save twice while the screen is alive, and it
    // starts false again after recreation.
    val saving = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // From step 0, back leaves the wizard through onBack. From any later step it only decrements,
    // keeping the entered data.
    val goBack: () -> Unit = { if (step > 0) stepState.intValue = step - 1 else onBack() }
    // Checks run in order. On step 0 a blank name does nothing, and steps 0 and 1 advance by one.
    // On step 2 the save starts only if not already saving; a second press while saving matches no
    // branch and is ignored.
    val goNext: () -> Unit = {
        when {
            step == 0 && name.value.isBlank() -> Unit
            step < 2 -> stepState.intValue = step + 1
            !saving.value -> {
                saving.value = true
                // The block receives the MutableState holders themselves, not their current
                // values.
                scope.launch(block = SaveNewProfileAction(vm, onProfileSaved, name, avatarId, genres))
            }
        }
    }
    // System back follows the same path as the back button instead of leaving the screen directly.
    BackHandler(onBack = goBack)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(InkAbyss),
        contentAlignment = Alignment.Center,
    ) {
        // Compact when the device counts as mobile or the available width is under 620dp. For
        // example, a non-mobile device 600dp wide still gets the compact layout.
        val compact = isMobileDevice() || maxWidth < 620.dp
        Column(
            modifier = Modifier
                .widthIn(max = 820.dp)
                .fillMaxSize()
                .padding(horizontal = if (compact) 20.dp else 56.dp, vertical = if (compact) 28.dp else 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Steps are zero-based internally, so step 1 reads 2 / 3.
            Text(
                text = "${step + 1} / 3",
                color = BrandRed,
                fontSize = 12.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(
                    when (step) {
                        0 -> R.string.profile_wizard_step1_title
                        1 -> R.string.profile_wizard_step2_title
                        else -> R.string.profile_wizard_step3_title
                    },
                ),
                color = TextHi,
                fontSize = if (compact) 26.sp else 34.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(
                    when (step) {
                        0 -> R.string.profile_wizard_step1_sub
                        1 -> R.string.profile_wizard_step2_sub
                        else -> R.string.profile_wizard_step3_sub
                    },
                ),
                color = TextMid,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(24.dp))

            // weight(1f) gives this area all the height left after the header and buttons, which
            // keeps the button row at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                when (step) {
                    0 -> StepName(name, compact)
                    1 -> {
                        val onSelect: (String) -> Unit = { avatarId.value = it }
                        // Adaptive cells fit as many columns of at least 76dp or 104dp as the
                        // width allows. With 14dp spacing, a 500dp compact width gives (500 + 14)
                        // / (76 + 14) = 5 columns.
                        LazyVerticalGrid(
                            columns = GridCells.Adaptive(if (compact) 76.dp else 104.dp),
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                            modifier = Modifier.fillMaxSize(),
                        ) {
                            items(EltarexProfile.ALL.size) { i ->
                                // Sul telecomando la scelta passa subito al passo dopo; al tocco
                                // si sceglie e poi si preme Avanti.
                                if (compact) {
                                    StepAvatarCompactGridItem(EltarexProfile.ALL, avatarId.value, onSelect)(this, i)
                                } else {
                                    StepAvatarGridItem(EltarexProfile.ALL, avatarId.value, onSelect, goNext)(this, i)
                                }
                            }
                        }
                    }
                    else -> {
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            GenrePreference.ALL.forEach { g ->
                                GenreChip(g, selected = g.id in genres.value) {
                                    // Toggles membership: pressing a selected id removes it and
                                    // pressing any other adds it, so the count below changes by
                                    // one per press.
                                    genres.value = if (g.id in genres.value) genres.value - g.id else genres.value + g.id
                                }
                            }
                        }
                        Spacer(Modifier.height(16.dp))
                        // Counts the selected ids and reflects the set size after each toggle.
                        Text(
                            text = "${stringResource(R.string.profile_wizard_selected_genres)}: ${genres.value.size}",
                            color = TextLow,
                            fontSize = 13.sp,
                        )
                    }
                }
            }

            Spacer(Modifier.height(20.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                // On step 0 the left button is labelled cancel because goBack exits the wizard
                // there.
                WizardButton(
                    label = stringResource(if (step == 0) R.string.profile_wizard_cancel else R.string.profile_wizard_back),
                    primary = false,
                    onClick = goBack,
                )
                // enabled repeats goNext's guards, so a disabled button matches an ignored press.
                // It is off while saving, and off on step 0 while the name is blank, for example
                // only spaces.
                WizardButton(
                    label = stringResource(if (step < 2) R.string.profile_wizard_next else R.string.profile_create_profile),
                    primary = true,
                    enabled = !saving.value && (step != 0 || name.value.isNotBlank()),
                    onClick = goNext,
                )
            }
        }
    }
}

/**
 * Edits the wizard's name state directly and cuts input to UserProfile.NAME_MAX_LENGTH characters.
 * Label and placeholder switch to their compact variants when compact is true.
 */
@Composable
private fun StepName(name: MutableState<String>, compact: Boolean) {
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = TextHi,
        unfocusedTextColor = TextHi,
        cursorColor = BrandRed,
        focusedBorderColor = BrandRed,
        unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
    )
    OutlinedTextField(
        value = name.value,
        onValueChange = { name.value = it.take(UserProfile.NAME_MAX_LENGTH) },
        singleLine = true,
        label = if (compact) ComposableSingletonsCreateProfileWizardScreenKt.lambda_3 else ComposableSingletonsCreateProfileWizardScreenKt.lambda_1,
        placeholder = if (compact) ComposableSingletonsCreateProfileWizardScreenKt.lambda_4 else ComposableSingletonsCreateProfileWizardScreenKt.lambda_2,
        shape = RoundedCornerShape(12.dp),
        colors = colors,
        modifier = Modifier
            .widthIn(max = 440.dp)
            .fillMaxWidth(),
    )
}

/** Avatar selezionabile del wizard (layout TV). */
@Composable
internal fun AvatarTile(profile: EltarexProfile, isSelected: Boolean, onClick: () -> Unit) {
    // 104dp matches the non-compact grid's minimum cell width.
    AvatarChoice(profile, isSelected, 104, onClick)
}

/** Avatar selezionabile del wizard (layout stretto). */
@Composable
internal fun AvatarTileCompact(profile: EltarexProfile, isSelected: Boolean, onClick: () -> Unit) {
    // 76dp matches the compact grid's minimum cell width.
    AvatarChoice(profile, isSelected, 76, onClick)
}

/**
 * Draws a sized avatar surface with its display name below, and onClick and tvTouchClick receive
 * the same handler. The selected tile has a 3dp BrandRed border and others a 0dp transparent one.
 * Focus replaces that border with a 3dp TextHi one and scales the tile to 1.08. The caption uses
 * TextHi and bold when selected, TextMid and medium otherwise.
 */
@Composable
private fun AvatarChoice(profile: EltarexProfile, isSelected: Boolean, sizeDp: Int, onClick: () -> Unit) {
    val shape = RoundedCornerShape(14.dp)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Surface(
            onClick = onClick,
            modifier = Modifier
                .size(sizeDp.dp)
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(shape = shape),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
            border = ClickableSurfaceDefaults.border(
                border = Border(BorderStroke(if (isSelected) 3.dp else 0.dp, if (isSelected) BrandRed else Color.Transparent), shape = shape),
                focusedBorder = Border(BorderStroke(3.dp, TextHi), shape = shape),
            ),
        ) {
            ProfileAvatar(profile, sizeDp.dp)
        }
        Spacer(Modifier.height(6.dp))
        Text(
            text = profile.displayName,
            color = if (isSelected) TextHi else TextMid,
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
        )
    }
}

@Composable
private fun GenreChip(genre: GenrePreference, selected: Boolean, onClick: () -> Unit) {
    // RoundedCornerShape(50) means 50 percent rounding, which gives pill ends. Selected chips stay
    // red when focused, while unselected ones turn white with black text on focus, so focus and
    // selection stay distinguishable.
    val shape = RoundedCornerShape(50)
    Surface(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = 40.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) BrandRed else Color.White.copy(alpha = 0.06f),
            contentColor = if (selected) Color.White else TextMid,
            focusedContainerColor = if (selected) BrandRed else Color.White,
            focusedContentColor = if (selected) Color.White else Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(BorderStroke(2.dp, TextHi), shape = shape),
        ),
    ) {
        // Emoji and display name are separated by two spaces.
        Text(
            text = "${genre.emoji}  ${genre.displayName}",
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
        )
    }
}

@Composable
private fun WizardButton(label: String, primary: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    // enabled is passed to both the Surface and tvTouchClick. Primary buttons are BrandRed and
    // turn a fixed brighter red on focus. Secondary ones are faint white and turn white with black
    // text on focus. Disabled ones use a fainter fill and TextLow text.
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier
            .height(48.dp)
            .tvTouchClick(onClick, enabled = enabled),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) BrandRed else Color.White.copy(alpha = 0.08f),
            contentColor = Color.White,
            focusedContainerColor = if (primary) Color(0xFFF40612) else Color.White,
            focusedContentColor = if (primary) Color.White else Color.Black,
            disabledContainerColor = Color.White.copy(alpha = 0.04f),
            disabledContentColor = TextLow,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
    ) {
        // The label is laid out with 28dp horizontal padding inside the 48dp-tall surface.
        WizardButtonContent(Modifier.padding(horizontal = 28.dp), label)(this)
    }
}
