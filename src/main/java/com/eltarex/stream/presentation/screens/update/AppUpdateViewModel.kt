package com.eltarex.stream.presentation.screens.update

import android.content.pm.PackageInstaller
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.data.update.AppUpdater
import com.eltarex.stream.data.update.DownloadProgress
import com.eltarex.stream.data.update.InstallEventBus
import com.eltarex.stream.data.update.InstallOutcome
import com.eltarex.stream.data.update.LastSeenVersionStore
import com.eltarex.stream.data.update.UpdateSignal
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel che governa l’auto-updater. Espone [state] (macchina a stati) e
 * [whatsNew] (foglio “Novità”).
 *
 * [startDownload] scarica l’APK (URL principale + mirror) e lo passa
 * all’installer; gli esiti del PackageInstaller arrivano da [InstallEventBus].
 */
@HiltViewModel
class AppUpdateViewModel @Inject constructor(
    private val updater: AppUpdater,
    private val lastSeen: LastSeenVersionStore,
    private val installEventBus: InstallEventBus,
) : ViewModel() {

    private val _state = MutableStateFlow<AppUpdateState>(AppUpdateState.Idle)
    val state: StateFlow<AppUpdateState> = _state.asStateFlow()

    private val _whatsNew = MutableStateFlow<AppVersionDto?>(null)
    val whatsNew: StateFlow<AppVersionDto?> = _whatsNew.asStateFlow()

    private var installWatchdog: Job? = null

    /**
     * Controllo SILENZIOSO quando l’app torna in foreground
     * (ProcessLifecycleOwner.ON_START), con debounce di 60s tra due controlli.
     */
    private val foregroundCheck = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            val now = System.currentTimeMillis()
            // Debounce: with lastForegroundCheck starting at 0, the first ON_START always checks;
            // later ones run only 60 000 ms or more after the previous check or ping.
            if (now - lastForegroundCheck < 60_000L) return
            lastForegroundCheck = now
            checkSilent()
        }
    }
    /**
     * Property initializers and init blocks run in declaration order, so this is already 0 when
     * the init block below registers foregroundCheck.
     */
    private var lastForegroundCheck = 0L

    init {
        // Foglio "Novità": solo dopo un aggiornamento rispetto all'ultima versione
        // vista, se le note della versione corrente non sono vuote. Poi marca il
        // codice corrente come "visto".
        viewModelScope.launch {
            val seen = lastSeen.get()
            // versionCode dell'app in esecuzione
            val current = 406
            // A stored 0 is taken as "nothing recorded yet": the current code is saved and no
            // sheet is shown on that run.
            if (seen == 0) {
                lastSeen.set(current)
                return@launch
            }
            // Same or older code than the last one seen means no update happened, so there is
            // nothing to show.
            if (seen >= current) return@launch
            val raw = runCatching { updater.checkRaw() }.getOrNull()
            val notes = (raw?.whatsNew?.takeIf { it.isNotBlank() }
                ?: raw?.releaseNotes.orEmpty())
            // Notes are shown only when the published versionCode equals the running one, so the
            // notes of a newer, not yet installed release never appear here.
            if (raw != null && raw.versionCode == current && notes.isNotBlank()) {
                _whatsNew.value = raw
            }
            // Reached even when checkRaw fails, so the sheet is attempted only once per upgrade.
            lastSeen.set(current)
        }
        // Segnale di nuova release: controllo immediato, che riparte anche il
        // debounce del foreground.
        viewModelScope.launch {
            UpdateSignal.pings.collect {
                // Resets the debounce, so an ON_START within 60 s of a ping does not check again.
                lastForegroundCheck = System.currentTimeMillis()
                checkSilent()
            }
        }
        // Controllo in-app sul foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundCheck)
        // Polling periodico in-app: checkSilent mostra il banner solo se c'è un update.
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled; the first poll comes only after one full
            // interval.
            while (true) {
                delay(POLLING_INTERVAL_MS)
                checkSilent()
            }
        }
        // Esiti del PackageInstaller.
        viewModelScope.launch {
            installEventBus.events.collect { outcome ->
                when (outcome) {
                    // Serve la conferma di sistema: l'Intent passa alla UI.
                    is InstallOutcome.ConfirmRequired -> {
                        // info can end up null if the state is none of these three.
                        val info = (_state.value as? AppUpdateState.ReadyToInstall)?.info
                            ?: (_state.value as? AppUpdateState.Downloading)?.info
                            ?: (_state.value as? AppUpdateState.ConfirmRequired)?.info
                        _state.value = AppUpdateState.ConfirmRequired(info, outcome.confirmIntent)
                    }
                    // Installazione bloccata o annullata per permesso mancante →
                    // NeedsInstallPermission; ogni altro errore → Failed con la causa.
                    is InstallOutcome.Failure -> {
                        val info = (_state.value as? AppUpdateState.ReadyToInstall)?.info
                            ?: (_state.value as? AppUpdateState.Failed)?.info
                            ?: (_state.value as? AppUpdateState.Downloading)?.info
                            ?: (_state.value as? AppUpdateState.ConfirmRequired)?.info
                        // needsPerm is true only with a non-null info, which is what the info!!
                        // below relies on.
                        val needsPerm = info != null && (
                            outcome.status == PackageInstaller.STATUS_FAILURE_BLOCKED ||
                            (outcome.status == PackageInstaller.STATUS_FAILURE_ABORTED &&
                                outcome.message?.contains("permission", ignoreCase = true) == true)
                        )
                        _state.value = if (needsPerm) {
                            AppUpdateState.NeedsInstallPermission(info!!)
                        } else {
                            AppUpdateState.Failed(info, installErrorMessage(outcome))
                        }
                    }

                    // Successo: nulla da gestire qui.
                    is InstallOutcome.Success -> Unit
                }
            }
        }
    }

    private fun installErrorMessage(f: InstallOutcome.Failure): String {
        val base = when (f.status) {
            PackageInstaller.STATUS_FAILURE_BLOCKED -> "Installazione bloccata dal sistema"
            PackageInstaller.STATUS_FAILURE_ABORTED -> "Installazione annullata"
            PackageInstaller.STATUS_FAILURE_INVALID -> "APK non valido o corrotto"
            PackageInstaller.STATUS_FAILURE_CONFLICT -> "Conflitto con la versione installata"
            PackageInstaller.STATUS_FAILURE_STORAGE -> "Spazio insufficiente per installare"
            PackageInstaller.STATUS_FAILURE_INCOMPATIBLE -> "APK incompatibile con questo dispositivo"
            else -> "Installazione fallita"
        }
        // A blank message is dropped; otherwise it is appended, e.g. "Installazione annullata
        // (reason)".
        return f.message?.takeIf { it.isNotBlank() }?.let { "$base ($it)" } ?: base
    }

    override fun onCleared() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(foregroundCheck)
        super.onCleared()
    }

    /**
     * Check versione con stato [AppUpdateState.Checking] visibile: se c’è un update
     * passa ad [AppUpdateState.Available], altrimenti (anche su errore) torna a Idle.
     */
    fun checkForUpdate() {
        val now = _state.value
        // A manual check is ignored while a download or install is under way.
        if (now is AppUpdateState.Downloading || now is AppUpdateState.ReadyToInstall) return
        viewModelScope.launch {
            _state.value = AppUpdateState.Checking
            // Lo stato Checking resta visibile almeno 500ms, così l'utente vede
            // che il controllo è avvenuto; sopra soglia nessuna attesa aggiuntiva.
            val start = System.currentTimeMillis()
            val info = runCatching { updater.check() }.getOrNull()
            val elapsed = System.currentTimeMillis() - start
            val minShow = 500L
            // Example: a check taking 120 ms is followed by a 380 ms wait; one taking 700 ms gets
            // no wait.
            if (elapsed < minShow) kotlinx.coroutines.delay(minShow - elapsed)
            _state.value = if (info == null) AppUpdateState.Idle else AppUpdateState.Available(info)
        }
    }

    /** Controllo silenzioso: come [checkForUpdate] ma senza spinner né minDelay, e
     * **idempotente**: non tocca mai gli stati in corso
     * (Downloading/ReadyToInstall/Checking). Un Available già dismissed viene
     * riproposto SOLO se è una versione diversa dalla precedente. */
    private fun checkSilent() {
        val now = _state.value
        // Checking is also skipped, so a silent check never overwrites the spinner of a manual
        // one.
        if (now is AppUpdateState.Downloading ||
            now is AppUpdateState.ReadyToInstall ||
            now is AppUpdateState.Checking
        ) return
        viewModelScope.launch {
            // Unlike checkForUpdate, a null result leaves the state unchanged instead of returning
            // to Idle.
            val info = updater.check() ?: return@launch
            // prev is the state read before launching, not the state after check() returns.
            val prev = now as? AppUpdateState.Available
            // A dismissed banner stays hidden for the same versionCode; a different versionCode
            // shows it again.
            val dismissed = prev != null && prev.info.versionCode == info.versionCode && prev.dismissed
            if (!dismissed) _state.value = AppUpdateState.Available(info)
        }
    }

    /** Chiude il foglio “Novità”. */
    fun dismissWhatsNew() { _whatsNew.value = null }

    /**
     * Scarica l’update (URL principale + mirror) e lo passa all’installer.
     * Stati: Downloading→ReadyToInstall; un errore di download resta in
     * Downloading con l’errore, un errore di install → [AppUpdateState.Failed].
     */
    fun startDownload() {
        val now = _state.value
        // A download starts only from Available or NeedsInstallPermission; any other state ignores
        // the call.
        val info = (now as? AppUpdateState.Available)?.info
            ?: (now as? AppUpdateState.NeedsInstallPermission)?.info ?: return
        viewModelScope.launch {
            updater.download(info.apkUrl, info.apkUrlMirror).collect { p ->
                val file = p.file
                if (p.error != null) {
                    // On error the progress is replaced by a zeroed one that carries the error,
                    // and the state stays Downloading.
                    _state.value = AppUpdateState.Downloading(info, DownloadProgress(0, 0, error = p.error))
                } else if (p.done && file != null) {
                    // When install() returns, the install has not finished: the result arrives
                    // later on installEventBus, and the watchdog covers the case where nothing
                    // arrives.
                    runCatching { updater.install(file) }
                        .onSuccess {
                            _state.value = AppUpdateState.ReadyToInstall(info)
                            startInstallWatchdog(info)
                        }
                        .onFailure { e ->
                            android.util.Log.e("AppUpdate", "install() failed", e)
                            // The exception message is cut to 120 characters.
                            _state.value = AppUpdateState.Failed(info, "Installazione fallita: ${e.message?.take(120) ?: "errore sconosciuto"}")
                        }
                } else {
                    _state.value = AppUpdateState.Downloading(info, p)
                }
            }
        }
    }

    /**
     * Timeout di sicurezza: se dopo [INSTALL_WATCHDOG_MS] lo stato è ancora
     * ReadyToInstall, il PackageInstaller non ha risposto → mostra Failed così
     * l’utente non resta bloccato sull’installazione.
     */
    private fun startInstallWatchdog(info: AppVersionDto) {
        // Cancelling the previous job keeps only one timer running.
        installWatchdog?.cancel()
        installWatchdog = viewModelScope.launch {
            delay(INSTALL_WATCHDOG_MS)
            // The timeout acts only if no installer outcome has moved the state away from
            // ReadyToInstall.
            if (_state.value is AppUpdateState.ReadyToInstall) {
                android.util.Log.w("AppUpdate", "Nessun callback dal PackageInstaller entro ${INSTALL_WATCHDOG_MS}ms → sblocco UI")
                _state.value = AppUpdateState.Failed(info, "Installazione non avviata da Android. Riprova con l'app aperta in primo piano.")
            }
        }
    }

    /** La UI ha appena lanciato la conferma di sistema → ferma il timeout. */
    fun onConfirmDialogLaunched() {
        // Once the system dialog is shown the user may take longer than 90 s, so the timeout is
        // stopped.
        installWatchdog?.cancel()
    }

    /** Update IMPOSTO: il minSupportedCode pubblicato supera il versionCode in
     * esecuzione → il banner non si può chiudere. */
    fun isMandatory(info: AppVersionDto?): Boolean =
        info != null && info.minSupportedCode > 406

    /** Conferma di sistema annullata: ferma il timeout e torna ad Available,
     * nascosto se l’update non è imposto. */
    fun dismissConfirm() {
        val info = (_state.value as? AppUpdateState.ConfirmRequired)?.info
        installWatchdog?.cancel()
        _state.value = if (info != null) {
            // The second argument is dismissed: a mandatory update goes back to a visible banner.
            AppUpdateState.Available(info, !isMandatory(info))
        } else {
            AppUpdateState.Idle
        }
    }

    /** “dopo” su Available: nasconde il banner, tranne che per un update imposto. */
    fun dismissBanner() {
        val now = _state.value
        if (now is AppUpdateState.Available && !isMandatory(now.info)) {
            // A mandatory update can never be marked dismissed.
            _state.value = now.copy(dismissed = true)
        }
    }

    /** “Apri le impostazioni”: porta l’utente al permesso di installazione; gli errori sono ignorati. */
    fun openInstallPermissionSettings() {
        runCatching { updater.openInstallPermissionSettings() }
    }

    /** Al ritorno dalle impostazioni: da [AppUpdateState.NeedsInstallPermission]
     * torna ad Available. */
    fun recheckAfterPermissionGrant() {
        val info = (_state.value as? AppUpdateState.NeedsInstallPermission)?.info ?: return
        _state.value = AppUpdateState.Available(info)
    }

    /** “riprova” su Failed: torna ad Available così lo stesso [startDownload] riparte. */
    fun retry() {
        val info = (_state.value as? AppUpdateState.Failed)?.info ?: return
        _state.value = AppUpdateState.Available(info)
    }

    /** Etichetta della versione corrente. */
    fun currentVersionLabel(): String = updater.currentVersionLabel()

    companion object {
        private const val INSTALL_WATCHDOG_MS = 90_000L // oltre 90s senza evento → timeout
        // 15 × 60 000 = 900 000 ms between polls.
        private const val POLLING_INTERVAL_MS = 15 * 60_000L
    }
}
