package com.eltarex.stream

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.eltarex.stubs.backend.BackendStub
import kotlinx.coroutines.runBlocking
import java.net.URL
import java.net.HttpURLConnection
import org.junit.After
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Before
import org.junit.Rule

/** Starts the app as a user does (MainActivity), against the local stand-in server. */
@OptIn(ExperimentalTestApi::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule(effectContext())

    /** Where composition effects run; the default runs them unconfined, on whatever thread resumes them. */
    protected open fun effectContext(): CoroutineContext = EmptyCoroutineContext

    /** Whether the stand-in answers with the paid states its data holds (it is unpaid by default). */
    protected open val paid = true

    /** Left edge (px) of the content: the collapsed side rail ends at 132 px on the TV screen. */
    protected var contentLeft = 132f

    protected val context: Context get() = ApplicationProvider.getApplicationContext()
    protected var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun pointAtStub() {
        stub.reset()
        stub.state.paid = paid
        System.setProperty("eltarex.backend.url", stub.baseUrl)
        // DataStores are process-wide singletons: each test starts signed out.
        runBlocking {
            AuthTokenStore(context).clear()
            SelectedProfileStore(context).clear()
            UserProfilesStore(context).clear()
        }
    }

    @After
    fun close() {
        scenario?.close()
    }

    /** Signs [user] in as a returning user would be (token stored), without the login screen. */
    protected fun signIn(user: String = "demo", server: BackendStub = stub) = runBlocking {
        AuthTokenStore(context).saveToken(server.tokenFor(user), user, null)
    }

    protected fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Starts the app and sends the login screen's user-and-password form with [user] and [password]. */
    protected fun openCredentials(user: String, password: String) {
        launch()
        waitForText("Utente e password")
        compose.onNodeWithText("Utente e password").performClick()
        waitForText("Email o nome utente")
        compose.onNodeWithText("Email o nome utente").performTextInput(user)
        compose.onNodeWithText("Password").performTextInput(password)
        waitForText("Accedi")
        compose.onNodeWithText("Accedi").performClick()
    }

    /** Waits until [text] shows (network answers come on other threads). */
    protected fun waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) {
        try {
            compose.waitUntil(timeoutMs) {
                compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true)
                    .fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
            println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString())
            throw e
        }
    }

    /** A call to [server] as another client (or an earlier session) of the backend makes it. */
    protected fun http(
        method: String,
        path: String,
        body: String? = null,
        token: String? = null,
        profileId: Long? = null,
        server: BackendStub = stub,
    ): String {
        val c = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        profileId?.let { c.setRequestProperty("X-Profile-Id", it.toString()) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = c.responseCode
        val text = (if (code < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        check(code < 400) { "$method $path -> $code $text" }
        return text
    }

    companion object {
        val stub: BackendStub by lazy { BackendStub.start(0) }
    }
}
