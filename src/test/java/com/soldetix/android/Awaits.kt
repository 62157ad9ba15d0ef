package com.soldetix.android

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.robolectric.Shadows.shadowOf

/**
 * Runs step until done holds, for 30 s of real time at most: answers from other threads (the server stand-in, OkHttp)
 * take real time, more of it on a busy machine. False if done never held.
 */
fun within30s(done: () -> Boolean, step: () -> Unit): Boolean {
    val end = System.nanoTime() + 30_000_000_000L
    while (!done()) {
        if (System.nanoTime() > end) return false
        step()
    }
    return true
}

/** Waits up to 30 s for a node showing text (or containing it, if substring); fails with the screen's tree. */
fun ComposeTestRule.await(text: String, substring: Boolean = false) = runCatching {
    waitUntil(30_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}.getOrElse { throw AssertionError("no \"$text\" in:\n" + onRoot(useUnmergedTree = true).printToString()) }

/** Runs the main looper until read gives a value (30 s at most). */
fun <T> await(read: () -> T?): T {
    var value: T? = null
    if (!within30s({ shadowOf(Looper.getMainLooper()).idle(); value = read(); value != null }) { Thread.sleep(50) }) throw AssertionError("nothing came")
    return value!!
}

/** Runs the main looper until check holds (30 s at most); fails with what. */
fun await(what: String, check: () -> Boolean) {
    if (!within30s({ shadowOf(Looper.getMainLooper()).idle(); check() }) { Thread.sleep(50) }) throw AssertionError(what)
}

/** Steps the main looper and the Compose clock until done (30 s at most); false if it never held. */
fun ComposeTestRule.settle(done: () -> Boolean): Boolean = within30s(done) {
    shadowOf(Looper.getMainLooper()).idle()
    mainClock.advanceTimeBy(100)
    Thread.sleep(50)
}
