package com.soldetix.android.feature.reachme

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.dao.Settings
import com.soldetix.android.home.impl.R
import com.soldetix.android.home.openHomeCardPage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab's reach-me card, with no reach-me number yet, opens the account's reach-me page. */
@RunWith(RobolectricTestRunner::class)
class ReachMeCardTest : ServerTest() {

    @Test
    fun reachMeCardOpensReachMePage() {
        signIn("+447700900425")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The main screen loads the settings (with the reach-me page's address); the home tab rebuilds its cards on resume.
        val page = openHomeCardPage({ Settings.getInstance().reachMeUrl != null }, app.getString(R.string.feature_home_button_get_local_number))
        assertTrue(page, page.endsWith("/web/reach-me"))
    }
}
