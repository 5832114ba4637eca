/*
 * Receives the PackageInstaller session result intent and turns its status extras into
 * InstallOutcome events on the injected InstallEventBus. Both onCreate and onNewIntent pass the
 * intent to handleStatus. handleStatus reads the status, message and session id, picks a branch,
 * and finishes the activity in every branch. On success it deletes the cached update APK before
 * emitting. On pending user action it emits the confirm intent and then starts that intent itself.
 */
package com.eltarex.stream.data.update

import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

private const val TAG = "UpdateInstallActivity"

/**
 * Activity dedicata a ricevere lo status dell'install PackageInstaller.
 *
 * Ciclo di vita atteso:
 *   - STATUS_SUCCESS                                    → emette [InstallOutcome.Success], finish()
 *   - STATUS_PENDING_USER_ACTION + EXTRA_INTENT (conf)  → emette [InstallOutcome.ConfirmRequired],
 *                                                          lancia la confirm e finish()
 *   - Status mancante                                   → finish() senza emettere
 *   - Altri codici                                      → [InstallOutcome.Failure] + finish()
 */
@AndroidEntryPoint(ComponentActivity::class)
class UpdateInstallActivity : Hilt_UpdateInstallActivity() {

    /**
     * Hilt sets this by the time super.onCreate returns, which is why handleStatus is only called
     * after that call.
     */
    @Inject lateinit var installEventBus: InstallEventBus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleStatus(intent)
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest status intent rather than the
        // one that created the activity.
        setIntent(intent)
        handleStatus(intent)
    }

    private fun handleStatus(intent: android.content.Intent?) {
        // A null intent and a missing EXTRA_STATUS both become NO_STATUS. The session id defaults
        // to -1 and is only used in log lines.
        val status = intent?.getIntExtra(PackageInstaller.EXTRA_STATUS, NO_STATUS) ?: NO_STATUS
        val msg    = intent?.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
        val session = intent?.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1) ?: -1

        when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                val confirm = extractConfirmIntent(intent)
                if (confirm != null) {
                    // The outcome is emitted before startActivity, so listeners learn that
                    // confirmation is needed even if the launch below fails.
                    installEventBus.emit(InstallOutcome.ConfirmRequired(confirm))
                    // Lancio il dialog di conferma di sistema.
                    runCatching { startActivity(confirm) }
                        .onSuccess {
                            Log.i(TAG, "PENDING_USER_ACTION → dialog conferma lanciato (session=$session, foreground=${isAppForeground()})")
                        }
                        .onFailure { e -> Log.e(TAG, "startActivity(confirm) fallito", e) }
                } else {
                    Log.w(TAG, "PENDING_USER_ACTION senza EXTRA_INTENT (session=$session)")
                    // The failure carries the PENDING_USER_ACTION code itself, because there is no
                    // dialog to show.
                    installEventBus.emit(InstallOutcome.Failure(status, "confirm intent mancante"))
                }
                finish()
            }
            PackageInstaller.STATUS_SUCCESS -> {
                Log.i(TAG, "Install OK session=$session — l'app si riavvierà (MY_PACKAGE_REPLACED)")
                // The APK is deleted before Success is emitted. Deletion errors are only logged,
                // so they never stop the outcome.
                deleteUpdateApk()
                installEventBus.emit(InstallOutcome.Success)
                finish()
            }
            NO_STATUS -> {
                // status mancante: chiudi senza emettere
                Log.w(TAG, "handleStatus senza EXTRA_STATUS → finish()")
                finish()
            }
            else -> {
                Log.e(TAG, "Install FAILED session=$session status=$status msg=$msg")
                installEventBus.emit(InstallOutcome.Failure(status, msg))
                finish()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun isAppForeground(): Boolean {
        val info = android.app.ActivityManager.RunningAppProcessInfo()
        android.app.ActivityManager.getMyMemoryState(info)
        // Lower importance values mean higher priority, so anything at or below
        // IMPORTANCE_FOREGROUND counts as foreground. The result feeds only the log line.
        return info.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    private fun deleteUpdateApk() {
        runCatching {
            val apkFile = File(File(cacheDir, "updates"), "mugi-update.apk")
            // The delete result is checked so that the log line appears only when a file existed
            // and was actually removed.
            if (apkFile.exists() && apkFile.delete()) {
                Log.i(TAG, "APK update cancellato: ${apkFile.absolutePath}")
            }
        }.onFailure { e -> Log.w(TAG, "delete APK update fallita: ${e.message}") }
    }

    private fun extractConfirmIntent(intent: android.content.Intent?): android.content.Intent? {
        if (intent == null) return null
        // API 33 added the typed getParcelableExtra overload. Older releases need the deprecated
        // untyped call.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Intent.EXTRA_INTENT, android.content.Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<android.content.Intent>(Intent.EXTRA_INTENT)
        }
    }

    private companion object {
        /**
         * This is the default for a missing EXTRA_STATUS, kept apart from the real
         * PackageInstaller status codes matched in the when.
         */
        const val NO_STATUS = Int.MIN_VALUE
    }
}
