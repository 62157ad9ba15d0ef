package com.soldetix.android.feature.recents

import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.current
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.feature.call.readyToCall
import com.soldetix.android.feature.recents.ui.ui.RecentsUIState
import com.soldetix.android.feature.recents.ui.ui.RecentsViewModel
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** A finished call is listed in the Recents tab, and deleting it there removes it, for good after a refresh. */
@RunWith(RobolectricTestRunner::class)
class RecentsDeleteTest : ServerTest() {

    @Test
    fun aFinishedCallIsListedAndDeleted() {
        signIn("+447700900408")
        val calls = readyToCall()
        calls.placeCall("+442079460000", false)
        idleUntil("call active") { calls.current.state == SessionState.Active }
        calls.terminateAllCalls()
        idleUntil("call ended") { calls.current.state is SessionState.Ended || calls.current.isIdle }

        val recents = koin.get<RecentsViewModel> { parametersOf(null) }
        recents.onResume() // the tab is shown
        val items = { (recents.state.value as? RecentsUIState.ListOfRecents)?.sections?.flatMap { it.items }.orEmpty() }
        idleUntil("call listed") { items().isNotEmpty() }
        val item = items().single()
        recents.onDeleteItemClick(item)
        idleUntil("deletion asked") { (recents.state.value as? RecentsUIState.ListOfRecents)?.confirmDeletionDialogForItemId == item.id }
        recents.onConfirmDeleteItemClick(item.id)
        idleUntil("call deleted") { recents.state.value is RecentsUIState.EmptyRecents }
        recents.onRefresh()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }
        assertTrue(recents.state.value is RecentsUIState.EmptyRecents)
    }
}
