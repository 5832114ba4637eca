/*
 * Checks the published version against the installed one, then downloads the APK and installs it.
 * [check] returns a version only when its versionCode is higher than the installed long version
 * code; for example, published 42 against installed 41 returns the version, while 42 against 42
 * returns null, and any error also gives null. [download] is a cold flow, so each collection
 * starts the download again and overwrites `cacheDir/updates/mugi-update.apk`. [install] is
 * separate: the caller passes it the file from the final progress event, and the outcome arrives
 * later at [UpdateInstallActivity].
 */
package com.eltarex.stream.data.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.data.network.DownloadClient
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * App self-update: reads the published version ([EltarexApi.getAppVersion]), downloads the
 * APK (main URL, then the mirror) into `cacheDir/updates/mugi-update.apk` and hands it to the
 * PackageInstaller, whose status goes to [UpdateInstallActivity].
 */
@Singleton
class AppUpdater @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: EltarexApi,
    @DownloadClient private val http: OkHttpClient,
) {
    /**
     * Read once and then cached, so every later version check and label uses the same package
     * info.
     */
    private val packageInfo by lazy { context.packageManager.getPackageInfo(context.packageName, 0) }

    /** The published version, whether or not it is newer. */
    suspend fun checkRaw(): AppVersionDto = api.getAppVersion()

    /** The published version if it is newer than the running one; null otherwise or on error. */
    suspend fun check(): AppVersionDto? = runCatching { checkRaw() }.getOrNull()
        ?.takeIf { it.versionCode > PackageInfoCompat.getLongVersionCode(packageInfo) }

    fun currentVersionLabel(): String = "v${packageInfo.versionName}"

    /** Downloads the APK from [url], or from [mirrorUrl] when that fails. */
    fun download(url: String, mirrorUrl: String?): Flow<DownloadProgress> = flow {
        // mkdirs is harmless when the folder already exists; if it fails, the failure shows up as
        // an IOException when the file is opened.
        val dir = File(context.cacheDir, "updates").apply { mkdirs() }
        val target = File(dir, "mugi-update.apk")
        var lastError: Throwable? = null
        // A null or blank mirror leaves only the main URL: with mirrorUrl = "", there is one
        // attempt.
        for (source in listOfNotNull(url, mirrorUrl?.takeIf { it.isNotBlank() })) {
            try {
                // Each attempt opens the same target without append, so the mirror overwrites
                // whatever the main URL partly wrote.
                http.newCall(Request.Builder().url(source).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val body = response.body ?: throw IOException("Empty body")
                    // This is -1 when the server sends no length; [DownloadProgress.percent] then
                    // stays 0 while the download runs.
                    val total = body.contentLength()
                    var read = 0L
                    body.byteStream().use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(64 * 1024)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                read += n
                                // Sends one event for each chunk of up to 64 KiB read, so a 10 MiB
                                // file produces at least 160 events.
                                emit(DownloadProgress(read, total))
                            }
                        }
                    }
                    // When the size was unknown, the total reported is the number of bytes read,
                    // so the final event shows 100%.
                    emit(DownloadProgress(read, if (total > 0) total else read, done = true, file = target))
                }
                // The first source that succeeds ends the flow, and the mirror is not tried.
                return@flow
            } catch (e: IOException) {
                // Only an IOException moves on to the next source; any other exception ends the
                // flow with that exception.
                lastError = e
            }
        }
        // Reached only when every source failed; the message is that of the last failure.
        emit(DownloadProgress(0, 0, error = lastError?.message ?: "download fallito"))
    }.flowOn(Dispatchers.IO)

    /** Writes [file] into a PackageInstaller session and commits it. */
    fun install(file: File) {
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            session.openWrite("update.apk", 0, file.length()).use { out ->
                file.inputStream().use { it.copyTo(out) }
                session.fsync(out)
            }
            // On Android 12 and later the intent must be mutable, because the installer adds its
            // status extras to it.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
            // The session id is used as the request code, so each session gets its own
            // PendingIntent instead of changing an earlier one through FLAG_UPDATE_CURRENT.
            val status = PendingIntent.getActivity(
                context, sessionId, Intent(context, UpdateInstallActivity::class.java), flags,
            )
            // Returns at once; the install result is delivered later to the activity through the
            // intent.
            session.commit(status.intentSender)
        }
    }

    /** Opens the "install unknown apps" setting of this app. */
    fun openInstallPermissionSettings() {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
        // The context is the application context, and starting an activity from it requires a new
        // task.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
