package com.eltarex.stream.data.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Receives PackageInstaller status broadcasts and hands them to [InstallEventBus], like
 * [UpdateInstallActivity] does for the status sent to it.
 */
class PackageInstallReceiver : BroadcastReceiver() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InstallBusEntryPoint {
        fun installEventBus(): InstallEventBus
    }

    override fun onReceive(context: Context, intent: Intent) {
        val bus = EntryPointAccessors.fromApplication(context.applicationContext, InstallBusEntryPoint::class.java)
            .installEventBus()
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, Int.MIN_VALUE)
        when (status) {
            Int.MIN_VALUE -> Unit
            PackageInstaller.STATUS_SUCCESS -> bus.emit(InstallOutcome.Success)
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                val confirm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                }
                bus.emit(
                    confirm?.let { InstallOutcome.ConfirmRequired(it) }
                        ?: InstallOutcome.Failure(status, "confirm intent mancante")
                )
            }
            else -> bus.emit(InstallOutcome.Failure(status, intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)))
        }
    }
}
