package com.soldetix.android.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.soldetix.android.feature.main.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.server.StubServer
import java.io.File
import java.time.Duration

/**
 * The start runner behind the README's start command (not a test: surefire's default includes skip it).
 * It does the host's part: the server stand-in runs on this machine, Robolectric creates the Application
 * from the manifest (AppOnKotlin) and launches the launcher activity, follows the activities it starts,
 * and prints what each screen shows (its texts), with a PNG screenshot under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StubServer.start(18080)
        try {
            var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            var activityClass: Class<out Activity> = MainActivity::class.java
            repeat(4) { step ->
                val controller = Robolectric.buildActivity(activityClass, intent).create()
                // An activity that redirects finishes in onCreate and keeps its splash screen up until
                // it is gone; under native graphics the splash's frames then never let the looper go
                // idle, so such an activity is not made visible.
                if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
                settle()
                val activity = controller.get()
                show(step, activity)
                val next = shadowOf(activity).nextStartedActivity ?: return
                @Suppress("UNCHECKED_CAST")
                activityClass = Class.forName(next.component!!.className) as Class<out Activity>
                intent = next
            }
        } finally {
            server.stop()
        }
    }

    private fun settle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100)
        }
    }

    private fun show(step: Int, activity: Activity) {
        println("== screen ${step + 1}: ${activity.javaClass.name}" + if (activity.isFinishing) " (finishing)" else "")
        val root = activity.window.decorView
        texts(root).distinct().forEach { println("   $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start/screen-${step + 1}.png").apply { parentFile?.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screenshot: $file)")
        }
    }

    private fun texts(view: View): List<String> = when {
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
