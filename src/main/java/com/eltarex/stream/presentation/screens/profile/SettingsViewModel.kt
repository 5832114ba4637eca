/*
 * Backs the settings screen: it loads and saves the DNS choice, applies the app language through
 * AppCompatDelegate, and runs DNS and speed tests on the IO dispatcher. Each concern keeps a
 * private MutableStateFlow and exposes it read-only. The tests move from Idle to Testing to a
 * result state, and changing the DNS choice resets the DNS test to Idle. The language flow is
 * taken straight from its preference store.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.device.DeviceInfoProvider
import com.eltarex.stream.data.network.CustomDns
import com.eltarex.stream.data.network.SpeedTester
import com.eltarex.stream.data.preferences.AppLocale
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.LocalePreferenceStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val dnsPrefs: DnsPreferenceStore,
    private val localePrefs: LocalePreferenceStore,
    private val customDns: CustomDns,
    private val speedTester: SpeedTester,
    val deviceInfo: DeviceInfoProvider
) : ViewModel() {

    /**
     * Holds SYSTEM until the init load finishes, so collectors may briefly see SYSTEM even when
     * another choice is saved.
     */
    private val _dnsChoice = MutableStateFlow(DnsChoice.SYSTEM)
    val dnsChoice: StateFlow<DnsChoice> = _dnsChoice.asStateFlow()

    private val _dnsTestState = MutableStateFlow<DnsTestState>(DnsTestState.Idle)
    val dnsTestState: StateFlow<DnsTestState> = _dnsTestState.asStateFlow()

    private val _speedTestState = MutableStateFlow<SpeedTestState>(SpeedTestState.Idle)
    val speedTestState: StateFlow<SpeedTestState> = _speedTestState.asStateFlow()

    /** Lingua dell'app. */
    val appLocale: StateFlow<AppLocale> = localePrefs.localeFlow

    /**
     * Reads the saved choice once; later changes arrive only through setDnsChoice, which updates
     * both the store and the flow.
     */
    init {
        viewModelScope.launch {
            _dnsChoice.value = dnsPrefs.getDnsChoice()
        }
    }

    /**
     * Applica la lingua: la persiste e la passa a AppCompatDelegate.
     */
    fun setAppLocale(locale: AppLocale) {
        localePrefs.set(locale)
        // An empty tag becomes an empty locale list, which AppCompat treats as following the
        // system language; any other tag becomes a list built from that tag.
        val list = if (locale.tag.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(locale.tag)
        }
        AppCompatDelegate.setApplicationLocales(list)
    }

    fun setDnsChoice(choice: DnsChoice) {
        viewModelScope.launch {
            // The store is written before the flow changes, so the UI shows a choice only after
            // its save call has returned.
            dnsPrefs.setDnsChoice(choice)
            _dnsChoice.value = choice
            // Reset del test ad ogni cambio di scelta.
            _dnsTestState.value = DnsTestState.Idle
        }
    }

    fun testDns() {
        // Ignores calls while a test runs; viewModelScope starts on Main.immediate, so from the
        // main thread Testing is set before launch returns and a second tap is rejected.
        if (_dnsTestState.value is DnsTestState.Testing) return
        viewModelScope.launch {
            _dnsTestState.value = DnsTestState.Testing
            // Resolution runs on the IO dispatcher, and its result is stored as it is in Done.
            val result = withContext(Dispatchers.IO) {
                customDns.testResolution("backend.streaming.example")
            }
            _dnsTestState.value = DnsTestState.Done(result)
        }
    }

    /** Esegue il test di velocità. Non fa nulla mentre è già in corso. */
    fun runSpeedTest() {
        if (_speedTestState.value is SpeedTestState.Testing) return
        viewModelScope.launch {
            _speedTestState.value = SpeedTestState.Testing
            // The assignment takes either Done or Failed, so an exception from runTest does not
            // leave the state at Testing.
            _speedTestState.value = try {
                val result = withContext(Dispatchers.IO) { speedTester.runTest(5) }
                SpeedTestState.Done(result)
            } catch (t: Throwable) {
                // A null exception message falls back to a fixed generic text.
                SpeedTestState.Failed(t.message ?: "Errore sconosciuto")
            }
        }
    }
}
