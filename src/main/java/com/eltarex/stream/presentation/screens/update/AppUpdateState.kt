/*
 * Models the stages of an in-app update as a sealed interface, so an exhaustive when must handle
 * each one; every stage after Checking carries the AppVersionDto, which may be null only in
 * ConfirmRequired and Failed.
 */
package com.eltarex.stream.presentation.screens.update

import android.content.Intent
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.data.update.DownloadProgress

sealed interface AppUpdateState {

    data object Idle : AppUpdateState

    data object Checking : AppUpdateState

    /**
     * Because dismissed defaults to false, a newly built Available counts as not dismissed.
     */
    data class Available(
        val info: AppVersionDto,
        /** True after the user dismisses the dialog. */
        val dismissed: Boolean = false,
    ) : AppUpdateState

    data class Downloading(
        val info: AppVersionDto,
        val progress: DownloadProgress,
    ) : AppUpdateState

    data class ReadyToInstall(val info: AppVersionDto) : AppUpdateState

    /** Android blocked the install — waiting for the user to grant permission. */
    data class NeedsInstallPermission(val info: AppVersionDto) : AppUpdateState

    data class ConfirmRequired(
        val info: AppVersionDto?,
        val confirmIntent: Intent,
    ) : AppUpdateState

    data class Failed(
        val info: AppVersionDto?,
        val message: String,
    ) : AppUpdateState
}
