package com.eltarex.stream.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Speed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.network.DnsTestResult
import com.eltarex.stream.data.network.SpeedTestResult
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.presentation.common.MugiSpinner
import com.eltarex.stream.presentation.common.TvUiScale

/**
 * Sezione "Impostazioni": scelta del DNS e suo test, test di velocità verso il server e
 * dimensione dell'interfaccia ([TvUiScale]).
 */
@Composable
fun SettingsSection(model: SettingsViewModel = hiltViewModel()) {
    val dnsChoice by model.dnsChoice.collectAsStateWithLifecycle()
    val dnsTest by model.dnsTestState.collectAsStateWithLifecycle()
    val speedTest by model.speedTestState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    ProfileSectionColumn {
        ProfileSectionTitle(stringResource(R.string.profile_section_settings), stringResource(R.string.account_app_settings_sub))

        // ── DNS ──
        ProfileCard(stringResource(R.string.settings_dns_title), stringResource(R.string.settings_dns_subtitle)) {
            DnsChoice.entries.forEach { choice ->
                ProfileChoiceRow(choice.label, choice.description, choice == dnsChoice) { model.setDnsChoice(choice) }
            }
        }
        ProfileCard(stringResource(R.string.settings_dns_test_title), stringResource(R.string.settings_dns_test_subtitle)) {
            PillButton(text = stringResource(R.string.settings_dns_test_btn), icon = Icons.Filled.Dns, onClick = model::testDns)
            when (val t = dnsTest) {
                DnsTestState.Idle -> Unit
                DnsTestState.Testing -> MugiSpinner(size = 24)
                is DnsTestState.Done -> DnsTestResultRows(t.result)
            }
        }

        // ── Test di velocità ──
        ProfileCard(stringResource(R.string.settings_speed_card_title), stringResource(R.string.settings_speed_subtitle)) {
            val testing = speedTest is SpeedTestState.Testing
            PillButton(
                text = stringResource(if (testing) R.string.settings_speed_btn_running else R.string.settings_speed_btn_start),
                icon = Icons.Filled.Speed,
                onClick = model::runSpeedTest,
            )
            when (val s = speedTest) {
                SpeedTestState.Idle -> Unit
                SpeedTestState.Testing -> Text(stringResource(R.string.settings_speed_testing), color = TextMid, fontSize = 13.sp)
                is SpeedTestState.Done -> SpeedTestResultRows(s.result)
                is SpeedTestState.Failed -> {
                    Text(stringResource(R.string.settings_speed_failed), color = BrandRed, fontSize = 13.sp)
                    Text(s.message, color = TextLow, fontSize = 12.sp)
                }
            }
        }

        // ── Dimensione dell'interfaccia ──
        ProfileCard("Dimensione interfaccia", "Quanto spazio occupano testi e riquadri sullo schermo") {
            TvUiScale.options.forEach { (widthDp, size, label) ->
                ProfileChoiceRow("$size · $label", null, TvUiScale.canvasWidthDp == widthDp) {
                    TvUiScale.set(context, widthDp)
                }
            }
        }
    }
}

@Composable
private fun DnsTestResultRows(result: DnsTestResult) {
    // Il risultato riporta il provider scelto; con il ripiego la risposta è venuta dal DNS di sistema.
    val failed = result.ips.isEmpty()
    val status = when {
        failed -> R.string.settings_dns_status_failed
        result.usedFallback -> R.string.settings_dns_status_fallback
        else -> R.string.settings_dns_status_ok
    }
    Text(
        text = stringResource(status),
        color = if (failed) BrandRed else ConfirmGreenText,
        fontSize = 13.sp,
    )
    ProfileInfoRow(stringResource(R.string.settings_dns_result_hostname), result.hostname)
    ProfileInfoRow(stringResource(R.string.settings_dns_result_latency), "${result.elapsedMs} ms")
    ProfileInfoRow(stringResource(R.string.settings_dns_result_provider_req), result.provider.label)
    ProfileInfoRow(
        stringResource(R.string.settings_dns_result_provider_act),
        (if (result.usedFallback) DnsChoice.SYSTEM else result.provider).label,
    )
    ProfileInfoRow("IP", result.ips.joinToString(", "))
    ProfileInfoRow("Errore", result.errorMessage)
}

@Composable
private fun SpeedTestResultRows(result: SpeedTestResult) {
    val quality = when {
        result.mbps >= 25 -> R.string.settings_speed_quality_great
        result.mbps >= 8 -> R.string.settings_speed_quality_good
        result.mbps >= 3 -> R.string.settings_speed_quality_ok
        else -> R.string.settings_speed_quality_slow
    }
    Text(stringResource(quality), color = ConfirmGreenText, fontSize = 13.sp)
    ProfileInfoRow(stringResource(R.string.settings_speed_result_speed), String.format("%.1f Mbps", result.mbps))
    ProfileInfoRow(
        stringResource(R.string.settings_speed_result_downloaded),
        String.format("%.1f MB", result.bytesDownloaded / (1024.0 * 1024.0)),
    )
    ProfileInfoRow(stringResource(R.string.settings_speed_result_time), String.format("%.1f s", result.elapsedMs / 1000.0))
}
