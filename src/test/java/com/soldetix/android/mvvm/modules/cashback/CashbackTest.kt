package com.soldetix.android.mvvm.modules.cashback

import android.widget.Button
import androidx.fragment.app.Fragment
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.mvvm.modules.cashback.view.CashbackActivity
import com.soldetix.android.mvvm.modules.cashback.view.CashbackStateFragment
import com.soldetix.android.mvvm.modules.others.dialogs.view.InfoFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Cashback: a disabled cashback shows the landing; its button activates it and the progress screen follows. */
@RunWith(RobolectricTestRunner::class)
class CashbackTest : ServerTest() {

    private inline fun <reified T : Fragment> CashbackActivity.awaitScreen(): T =
        await { supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? T }

    @Test
    fun landingActivatesCashback() {
        signIn("+447911123462")
        val activity = Robolectric.buildActivity(CashbackActivity::class.java).setup().get()
        val landing = activity.awaitScreen<InfoFragment>()
        landing.requireView().findViewById<Button>(R.id.button).performClick()
        activity.awaitScreen<CashbackStateFragment>()
    }
}
