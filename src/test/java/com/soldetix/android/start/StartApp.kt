package com.soldetix.android.start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.feature.main.ui.MainActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * The start runner behind the README's start command (not a test: surefire's default includes skip it).
 * It does the host's part: the server stand-in runs on this machine, Robolectric creates the Application
 * from the manifest (AppOnKotlin) and launches the launcher activity. Then it acts as a user: Continue on
 * the onboarding, a number typed and confirmed on the registration screen, the code from the stand-in's
 * SMS line typed on the verify screen, and prints what each screen shows (its texts), the main screen last.
 * The frame clock is stepped by hand: the onboarding's endless animations would otherwise keep the main
 * looper busy for ever.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "+14155550100"

    @Test
    fun start() {
        val server = StubServer.start(StubServer.DEFAULT_PORT)
        compose.mainClock.autoAdvance = false
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launch = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // The launcher routes in onCreate (and finishes when it sends the user elsewhere).
            val launcher = Robolectric.buildActivity(MainActivity::class.java, launch).create().get()
            println("== screen 1: ${launcher.javaClass.name}" + if (launcher.isFinishing) " (finishing)" else "")
            val onboarding = shadowOf(launcher).nextStartedActivity ?: return
            val registration = screen(2, onboarding) { tap("onboarding_continue") } ?: return
            val main = screen(3, registration) { activity ->
                if (compose.onAllNodesWithTag("registration_autofill_cancel").fetchSemanticsNodes().isNotEmpty()) {
                    tap("registration_autofill_cancel")
                }
                compose.onNodeWithTag("registration_number_input").performTextReplacement(phone)
                tap("registration_confirm")
                // The stand-in prints the SMS it sends (or the verification call it places: the code is the
                // caller's last 4 digits) on the console.
                val console = System.out
                val sms = ByteArrayOutputStream()
                System.setOut(PrintStream(sms, true))
                val code = try {
                    tap("registration_number_confirm")
                    if (compose.onAllNodesWithTag("registration_call_log_confirm").fetchSemanticsNodes().isNotEmpty()) {
                        tap("registration_call_log_confirm")
                        // The system's permission dialog: the user denies.
                        settle { shadowOf(activity).lastRequestedPermission != null }
                        shadowOf(activity).lastRequestedPermission?.let {
                            activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                                IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
                            shadowOf(activity).nextStartedActivity // the permission dialog's intent
                        }
                    }
                    var found: String? = null
                    settle { found = Regex("(?:SMS|CALL) to \\+${phone.drop(1)}\\b.*code (\\d{4})").find(sms.toString())?.groupValues?.get(1); found != null }
                    found
                } finally {
                    System.setOut(console)
                    print(sms.toString())
                }
                println("   (the code the user got: $code)")
                if (code != null) {
                    settle { compose.onAllNodesWithTag("registration_otp_input").fetchSemanticsNodes().isNotEmpty() }
                    printTexts()
                    compose.onNodeWithTag("registration_otp_input").performTextInput(code)
                }
            } ?: return
            screen(4, main) {}
        } finally {
            server.stop()
        }
    }

    /** Launches [intent], prints the screen, lets [act] use it; returns the activity it starts next. */
    private fun screen(step: Int, intent: Intent, act: (Activity) -> Unit): Intent? {
        val scenario = ActivityScenario.launch<Activity>(intent)
        var next: Intent? = null
        lateinit var activity: Activity
        settle(30) { false }
        scenario.onActivity { activity = it; println("== screen $step: ${it.javaClass.name}") }
        printTexts()
        act(activity)
        settle { scenario.onActivity { next = shadowOf(it).nextStartedActivity }; next != null }
        scenario.close()
        return next
    }

    private fun tap(tag: String) {
        compose.onNodeWithTag(tag).performClick()
        settle(10) { false }
    }

    /** Steps the frame clock and the main looper (the server answers on other threads) until [done], [steps] x 0.1 s at most. */
    private fun settle(steps: Int = 50, done: () -> Boolean) {
        repeat(steps) {
            if (done()) return
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    private fun printTexts() =
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { texts(it) }.distinct().forEach { println("   $it") }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
