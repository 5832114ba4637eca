package com.eltarex.stream.profile

import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.AutoRelaunchReceiver
import com.eltarex.stream.MainActivity
import com.eltarex.stream.data.update.LastSeenVersionStore
import com.eltarex.stubs.backend.BackendStub
import kotlinx.coroutines.runBlocking
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import com.eltarex.stream.data.auth.AuthTokenStore
import org.junit.After
import org.junit.Before
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class AppUpdateTest : ProfileAppTest() {

    private var other: BackendStub? = null

    @After
    fun stopOther() { other?.stop() }

    /** A stand-in whose published version has [changes] applied (a copy of the catalogue). */
    private fun publish(vararg changes: Pair<String, String>) {
        val dir = Files.createTempDirectory("stub")
        val src = BackendStub.defaultDir()
        src.toFile().copyRecursively(dir.toFile())
        val cat = dir.resolve("catalogue.json").toFile()
        var text = cat.readText()
        for ((from, to) in changes) text = text.replace(from, to)
        cat.writeText(text)
        other = BackendStub.start(0, dir).also { it.state.paid = paid }
        System.setProperty("eltarex.backend.url", other!!.baseUrl)
        runBlocking { AuthTokenStore(context).saveToken(other!!.tokenFor("demo"), "demo", null) }
    }

    /** Each test starts with this version's "what's new" already handled. */
    @Before
    fun seen() {
        runBlocking { LastSeenVersionStore(context).set(406) }
        // The host runs no manifest provider: start androidx.startup as the system does, and (its
        // start-up is once per JVM) hand this test's new Application to the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.eltarex.stream.androidx-startup")
        ProcessLifecycleInitializer().create(context)
    }

    /** The user leaves the app (Home) and comes back to it: the process goes to the background and to the foreground. */
    private fun leaveAndComeBack() {
        scenario!!.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scenario!!.moveToState(Lifecycle.State.RESUMED)
    }

    private fun started() = generateSequence { shadowOf(context as android.app.Application).nextStartedActivity }.toList()

    /** J41: found when the app comes to the foreground; downloaded, handed to the installer; Android asks; relaunch after replace. */
    @Test
    fun foregroundCheckDownloadInstallAndRelaunch() {
        enterAsMarco()
        leaveAndComeBack()
        waitForText("Aggiornamento disponibile")
        waitForText("Primavera")
        tap("Aggiorna ora")
        waitForText("Conferma installazione")
        assertTrue(stub.requestLog.contains("GET /media/app-update.apk"))
        val apk = File(context.cacheDir, "updates/mugi-update.apk")
        assertTrue(apk.length() > 0)

        // The installer's answer: the system sends the status to the PendingIntent the app committed.
        val session = context.packageManager.packageInstaller.allSessions.single()
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        ActivityScenario.launch<com.eltarex.stream.data.update.UpdateInstallActivity>(
            Intent(context, com.eltarex.stream.data.update.UpdateInstallActivity::class.java)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, session.sessionId)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm),
        )
        waitForText("In attesa di conferma")
        started()
        tap("Installa ora")
        assertEquals(confirm.action, started().single().action)

        context.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val relaunch = started().single()
        assertEquals(MainActivity::class.java.name, relaunch.component!!.className)
        assertTrue(relaunch.getBooleanExtra(AutoRelaunchReceiver.EXTRA_FROM_AUTO_RELAUNCH, false))
        assertFalse(apk.exists())
    }

    /** Mandatory update: Back doesn't close it, only "Esci"; a failing main download falls back to the mirror. */
    @Test
    fun mandatoryUpdateStaysAndMirrorServesTheApk() {
        publish("\"min_supported_code\": 380" to "\"min_supported_code\": 407", "\"/media/app-update.apk\"" to "\"/media/gone.apk\"")
        enterAsMarco(signedIn = true)
        leaveAndComeBack()
        waitForText("Aggiornamento obbligatorio")
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        assertTrue(shows(hasText("Aggiornamento obbligatorio")))
        assertFalse(shows(hasText("Più tardi")))
        tap("Aggiorna ora")
        waitForText("Conferma installazione")
        val log = other!!.requestLog
        assertTrue(log.indexOf("GET /media/gone.apk") in 0 until log.indexOf("GET /mirror/app-update.apk"))
    }

    /** Version rules: the published code equal to the running one offers nothing (a check by hand says so) and shows what's new once after an upgrade. */
    @Test
    fun sameVersionOffersNothingAndShowsWhatsNewOnce() {
        publish("\"version_code\": 407" to "\"version_code\": 406")
        runBlocking { LastSeenVersionStore(context).set(405) }
        enterAsMarco(signedIn = true)
        waitForText("Novità")
        waitForText("• Nuova guida TV", substring = true)
        tap("OK")
        waitForGone(hasText("Novità"))
        assertEquals(406, runBlocking { LastSeenVersionStore(context).get() })

        openProfileTab()
        click("Aggiornamenti")
        val checks = other!!.requestLog.count { it == "GET /api/system/app-version" }
        click("Cerca aggiornamenti")
        compose.waitUntil(10_000) { other!!.requestLog.count { it == "GET /api/system/app-version" } > checks }
        waitForText("Cerca aggiornamenti")
        assertFalse(shows(hasText("Nuova versione", substring = true)))
    }
}
