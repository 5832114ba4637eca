package com.eltarex.stream.data.update

import android.content.Intent

/** What the PackageInstaller reported for an update install (see [UpdateInstallActivity]). */
sealed interface InstallOutcome {
    /** Installed; the app restarts after the replace. */
    data object Success : InstallOutcome

    /** The system confirmation must be shown: [confirmIntent] opens it. */
    data class ConfirmRequired(val confirmIntent: Intent) : InstallOutcome

    /** Failed with a PackageInstaller [status] code and its message, if any. */
    data class Failure(val status: Int, val message: String?) : InstallOutcome
}
