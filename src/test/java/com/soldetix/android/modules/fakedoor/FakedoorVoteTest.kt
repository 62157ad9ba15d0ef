package com.soldetix.android.modules.fakedoor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.dao.Settings
import com.soldetix.android.modules.fakedoor.view.ItsFakedoorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The fake-door screen shows its text; a vote closes it and hides that fake door from then on. */
@RunWith(RobolectricTestRunner::class)
class FakedoorVoteTest : ServerTest() {

    @Test
    fun voteClosesTheScreenAndHidesTheFakeDoor() {
        // A developer sees every fake door that has no vote yet.
        Settings.getInstance().putBoolean(Settings.DEV_MODE, true)
        assertTrue(FakedoorHelper.isVisibleForUser(FakedoorHelper.GROUP_CALL))

        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), ItsFakedoorActivity::class.java)
            .putExtra(ItsFakedoorActivity.TITLE, "Group calls")
            .putExtra(ItsFakedoorActivity.TEXT, "Would you call several friends at once?")
            .putExtra(ItsFakedoorActivity.NAME, FakedoorHelper.GROUP_CALL)
        val activity = Robolectric.buildActivity(ItsFakedoorActivity::class.java, intent).setup().get()
        assertEquals("Would you call several friends at once?", (activity.findViewById<android.view.View>(R.id.fakedoor_text) as TextView).text.toString())

        shadowOf(Looper.getMainLooper()).idle()
        val like = activity.findViewById<android.view.View>(R.id.fakedoor_like_btn)
        val dislike = activity.findViewById<android.view.View>(R.id.fakedoor_dislike_btn)
        assertTrue("like/dislike have a size", like.width > 0 && like.height > 0 && dislike.width > 0 && dislike.height > 0)

        like.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(FakedoorHelper.isVisibleForUser(FakedoorHelper.GROUP_CALL))
    }
}
