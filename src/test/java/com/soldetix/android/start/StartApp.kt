package com.soldetix.android.start

import com.soldetix.android.asConsole
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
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
import com.soldetix.andorid.ui.home.HomeContentReadinessFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.settle
import java.io.ByteArrayOutputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * The start runner behind the README's start command (not a test: surefire's default includes skip it).
 * It does the host's part: the server stand-in runs on this machine, Robolectric creates the Application
 * from the manifest (AppOnKotlin) and launches the launcher activity. Then it acts as a user: Continue on
 * the onboarding, a number typed and confirmed on the registration screen, the code from the stand-in's
 * SMS line typed on the verify screen, and prints what each screen shows (its texts), the main screen last
 * with its balance. A screen that starts nothing fails the run, naming the screen.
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
            val onboarding = shadowOf(launcher).nextStartedActivity
                ?: throw AssertionError("screen 1 (${launcher.javaClass.name}) started nothing")
            val registration = screen(2, onboarding, "onboarding_continue") { tap("onboarding_continue") }
            val main = screen(3, registration, "registration_number_input") { activity ->
                if (shown("registration_autofill_cancel")) tap("registration_autofill_cancel")
                compose.onNodeWithTag("registration_number_input").performTextReplacement(phone)
                tap("registration_confirm")
                // The stand-in prints the SMS it sends (or the verification call it places: the code is the
                // caller's last 4 digits) on the console.
                val sms = ByteArrayOutputStream()
                fun sentCode() = Regex("(?:SMS|CALL) to \\+${phone.drop(1)}\\b.*code (\\d{4})").find(sms.toString())?.groupValues?.get(1)
                val code = try { sms.asConsole {
                    tap("registration_number_confirm")
                    compose.settle { shown("registration_call_log_confirm") || sentCode() != null }
                    if (shown("registration_call_log_confirm")) {
                        tap("registration_call_log_confirm")
                        // The system's permission dialog: the user denies.
                        compose.settle { shadowOf(activity).lastRequestedPermission != null }
                        shadowOf(activity).lastRequestedPermission?.let {
                            activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                                IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
                            shadowOf(activity).nextStartedActivity // the permission dialog's intent
                        }
                    }
                    compose.settle { sentCode() != null }
                    sentCode()
                } } finally {
                    print(sms.toString())
                }
                println("   (the code the user got: $code)")
                if (code != null) {
                    compose.settle { shown("registration_otp_input") }
                    printTexts()
                    compose.onNodeWithTag("registration_otp_input").performTextInput(code)
                }
            }
            ActivityScenario.launch<Activity>(main).use { scenario ->
                scenario.onActivity { println("== screen 4: ${it.javaClass.name}") }
                // The splash holds the home until its content is ready (the balance refreshed), then the balance shows.
                val home = GlobalContext.get().get<HomeContentReadinessFeature>()
                val balance = compose.settle { home.isContentReady() && texts().any { it.startsWith("$") } }
                printTexts()
                if (!balance) throw AssertionError("screen 4 (main) shows no balance")
            }
        } finally {
            server.stop()
        }
    }

    /**
     * Launches [intent], prints the screen once it shows [tag], lets [act] use it; returns the activity it starts
     * next, or fails naming the screen that started nothing.
     */
    private fun screen(step: Int, intent: Intent, tag: String, act: (Activity) -> Unit): Intent {
        val scenario = ActivityScenario.launch<Activity>(intent)
        var next: Intent? = null
        lateinit var activity: Activity
        scenario.onActivity { activity = it; println("== screen $step: ${it.javaClass.name}") }
        compose.settle { shown(tag) }
        printTexts()
        act(activity)
        compose.settle { scenario.onActivity { next = shadowOf(it).nextStartedActivity }; next != null }
        scenario.close()
        return next ?: throw AssertionError("screen $step (${activity.javaClass.name}) started nothing")
    }

    private fun shown(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    /** Taps the node with [tag] once it shows (the frame clock and the main looper stepped until then). */
    private fun tap(tag: String) {
        compose.settle { shown(tag) }
        compose.onNodeWithTag(tag).performClick()
    }

    private fun texts() = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { texts(it) }

    private fun printTexts() = texts().distinct().forEach { println("   $it") }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
