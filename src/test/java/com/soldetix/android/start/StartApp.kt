package com.soldetix.android.start

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.main.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start runner behind the README's start command (not a test: surefire's default includes skip it).
 * It does the host's part: the server stand-in runs on this machine, Robolectric creates the Application
 * from the manifest (AppOnKotlin) and launches the launcher activity, follows the activities it starts,
 * and prints what each screen shows (its texts). The frame clock is stepped by hand: the onboarding's
 * endless animations would otherwise keep the main looper busy for ever.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        compose.mainClock.autoAdvance = false
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = Intent(app, MainActivity::class.java)
            .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var step = 1
        while (intent != null && step <= 4) {
            var next: Intent? = null
            if (step == 1) {
                // The launcher routes in onCreate (and finishes when it sends the user elsewhere).
                val activity = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
                println("== screen $step: ${activity.javaClass.name}" + if (activity.isFinishing) " (finishing)" else "")
                next = shadowOf(activity).nextStartedActivity
            } else {
                val scenario = ActivityScenario.launch<android.app.Activity>(intent)
                compose.mainClock.advanceTimeBy(1_000)
                scenario.onActivity { activity ->
                    println("== screen $step: ${activity.javaClass.name}")
                    next = shadowOf(activity).nextStartedActivity
                }
                runCatching { texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()) }
                    .getOrNull()?.distinct()?.forEach { println("   $it") }
            }
            intent = next
            step++
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
