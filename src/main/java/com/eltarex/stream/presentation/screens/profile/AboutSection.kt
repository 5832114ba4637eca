/*
 * Builds the About section of the profile screens: a title, the app logo and a card of labelled
 * device rows. Every value comes from SettingsViewModel.deviceInfo. It is read as a plain property
 * rather than collected from a flow, so the rows show whatever it holds when the section composes.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eltarex.stream.R

/** Sezione "Informazioni sull'app": versione dell'app e dati del dispositivo. */
@Composable
fun AboutSection(model: SettingsViewModel = hiltViewModel()) {
    val device = model.deviceInfo
    ProfileSectionColumn {
        ProfileSectionTitle(stringResource(R.string.profile_section_about_app))
        // The logo is fixed at 56dp tall, and its content description reuses the app name for
        // accessibility services.
        Image(
            painter = painterResource(R.drawable.logo_eltarex_lockup),
            contentDescription = stringResource(R.string.app_name),
            modifier = Modifier.height(56.dp),
        )
        // Five rows in a fixed order: app version, platform, manufacturer, model, Android release.
        ProfileCard(stringResource(R.string.settings_device_title), stringResource(R.string.settings_device_subtitle)) {
            ProfileInfoRow(stringResource(R.string.settings_device_app_version), device.appVersion)
            ProfileInfoRow(stringResource(R.string.settings_device_platform), device.platform)
            ProfileInfoRow(stringResource(R.string.settings_device_manufacturer), device.manufacturer)
            ProfileInfoRow(stringResource(R.string.settings_device_model), device.model)
            ProfileInfoRow(stringResource(R.string.settings_device_android), device.androidRelease)
        }
    }
}
