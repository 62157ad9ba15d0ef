package com.soldetix.android

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.robolectric.Shadows.shadowOf

/** Waits up to 15 s for a node showing text (or containing it, if substring); fails with the screen's tree. */
fun ComposeTestRule.await(text: String, substring: Boolean = false) = runCatching {
    waitUntil(15_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}.getOrElse { throw AssertionError("no \"$text\" in:\n" + onRoot(useUnmergedTree = true).printToString()) }

/** Runs the main looper until read gives a value (about 5 s at most). */
fun <T> await(read: () -> T?): T {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("nothing came")
}

/** Runs the main looper until check holds (about 15 s at most); fails with what. */
fun await(what: String, check: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(50)
    }
    throw AssertionError(what)
}

/** Steps the main looper and the Compose clock until done (about 6 s at most); false if it never held. */
fun ComposeTestRule.settle(done: () -> Boolean): Boolean {
    repeat(40) {
        if (done()) return true
        shadowOf(Looper.getMainLooper()).idle()
        mainClock.advanceTimeBy(100)
        Thread.sleep(50)
    }
    return false
}
