package com.soldetix.android.modules.reward

import com.soldetix.android.await
import com.soldetix.android.App
import com.soldetix.android.ServerTest
import com.soldetix.android.modules.reward.tester.TesterActivity
import com.soldetix.android.modules.reward.tester.model.TestMethod
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Testing programme: the screen registers the number as a tester; SMS tests switched on, a test SMS is requested. */
@RunWith(RobolectricTestRunner::class)
class TesterProgrammeTest : ServerTest() {

    @Test
    fun smsTestsSwitchedOnAndATestRequested() {
        signIn("+447911123468")
        val activity = Robolectric.buildActivity(TesterActivity::class.java).setup().get()
        // What the SMS switch and its try button call (Retrofit answers on its own thread off a device,
        // where the screen can't touch its views, so the presenter is driven and the server read).
        activity.presenter.setEnabled(TestMethod.sms, true)
        val api = App.get(activity).testerApi
        // The user taps "try" once the switch's change has reached the server.
        await { true.takeIf { api.tester.execute().body()!!.smsOption.isEnabled } }
        var requested = false
        activity.presenter.tryTest(TestMethod.sms) { requested = true }
        await { true.takeIf { requested } }
        val tester = api.tester.execute().body()!!
        assertEquals(1, tester.smsOption.requestedCount)
        assertEquals("447911123468", tester.number)
    }
}
