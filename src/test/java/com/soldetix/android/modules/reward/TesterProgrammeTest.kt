package com.soldetix.android.modules.reward

import android.view.View
import android.widget.Button
import android.widget.Switch
import com.soldetix.android.await
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.dao.Config
import com.soldetix.android.modules.reward.ad.RewardsActivity
import com.soldetix.android.modules.reward.tester.TesterActivity
import com.soldetix.android.inWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Testing programme: the rewards screen opens it; the screen registers the number as a tester; the user switches SMS tests on and taps Try. */
@RunWith(RobolectricTestRunner::class)
class TesterProgrammeTest : ServerTest() {

    @Test
    fun smsTestsSwitchedOnAndATestRequested() {
        signIn("+447911123468")
        // The rewards screen (shown while the testing programme is on) opens it from its tests card.
        Config.getInstance().setBooleanOverride("bool_reward_testing_enabled", true)
        val rewards = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        val testsCard = rewards.findViewById<View>(R.id.rewards_tests_card)
        val bar = rewards.findViewById<View>(R.id.toolbar)
        // The card has a height and sits below the action bar.
        assertTrue(testsCard.isShown && testsCard.height > 0 && testsCard.inWindow().top >= bar.inWindow().bottom)
        testsCard.performClick()
        val activity = Robolectric.buildActivity(TesterActivity::class.java, shadowOf(rewards).nextStartedActivity).setup().get()
        val tryButton = activity.findViewById<Button>(R.id.tester_sms_try)
        // The server's settings (SMS off) hide the try button.
        val accepted = activity.findViewById<View>(R.id.testing_accepted)
        await("settings shown") { tryButton.visibility == View.GONE }
        // The accepted count shows only with a switch on.
        assertFalse(accepted.isShown)
        activity.findViewById<Switch>(R.id.tester_sms_switch).performClick()
        assertEquals(View.VISIBLE, tryButton.visibility)
        assertTrue(accepted.isShown)
        val api = App.get(activity).testerApi
        // The user taps "try" once the switch's change has reached the server.
        await { true.takeIf { api.tester.execute().body()!!.smsOption.isEnabled } }
        tryButton.performClick()
        assertEquals(activity.getString(R.string.testing_wait_sms), await { ShadowToast.getTextOfLatestToast() })
        assertEquals(View.GONE, tryButton.visibility)
        val tester = api.tester.execute().body()!!
        assertEquals(1, tester.smsOption.requestedCount)
        assertEquals("447911123468", tester.number)
    }
}
