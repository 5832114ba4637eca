package com.eltarex.stream

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import java.io.File

/**
 * Riceve `ACTION_MY_PACKAGE_REPLACED` (emesso quando un nuovo APK sostituisce
 * quello corrente), cancella l'eventuale APK di update residuo e rilancia
 * [MainActivity].
 */
class AutoRelaunchReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, so cleanup and relaunch run only after a package
        // replacement.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return

        Log.i(TAG, "ACTION_MY_PACKAGE_REPLACED ricevuto → relaunch MainActivity")

        // Cleanup best-effort: cancella l'eventuale APK update residuo in
        // `cacheDir/updates/mugi-update.apk`.
        runCatching {
            val leftover = File(File(context.cacheDir, "updates"), "mugi-update.apk")
            // delete() runs only if the file exists; a false return from delete() is not logged,
            // and only thrown exceptions reach onFailure.
            if (leftover.exists() && leftover.delete()) {
                Log.i(TAG, "APK update residuo cancellato: ${leftover.absolutePath}")
            }
        }.onFailure { t ->
            Log.w(TAG, "cleanup APK update fallito: ${t.message}")
        }

        // Le exception vengono catturate come Result<T>; qui logghiamo solo il failure.
        runCatching {
            val relaunch = Intent(context, MainActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK: necessario per avviare un'activity
                // da un contesto che non è un'activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // FLAG_ACTIVITY_CLEAR_TASK: azzera il task esistente prima di
                // avviare la MainActivity.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Marker che segnala alla MainActivity l'avvio da auto-relaunch.
                putExtra(EXTRA_FROM_AUTO_RELAUNCH, true)
            }
            // This sits in its own runCatching, so a cleanup failure never stops the relaunch; a
            // failed start is only logged.
            context.startActivity(relaunch)
        }.onFailure { t ->
            Log.w(TAG, "auto-relaunch failed: ${t.message}", t)
        }
    }

    companion object {
        private const val TAG = "AutoRelaunch"
        /**
         * Public key of the boolean extra set to true on the relaunch intent.
         */
        const val EXTRA_FROM_AUTO_RELAUNCH = "from_auto_relaunch"
    }
}
