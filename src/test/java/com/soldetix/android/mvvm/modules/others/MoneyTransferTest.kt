package com.soldetix.android.mvvm.modules.others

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

/** With the server's money-transfer feature on, the home tab's money-transfer card opens the settings' money-transfer page. */
@RunWith(RobolectricTestRunner::class)
class MoneyTransferTest : ServerTest() {

    @Test
    fun moneyTransferCardOpensMoneyTransferPage() {
        System.setProperty("stub.server.moneyTransfer", "true")
        try {
            signIn("+447700900692")
            val app = ApplicationProvider.getApplicationContext<Application>()
            // The main screen loads the settings (with the page's address); the home tab reloads the features on resume.
            val page = openHomeCardPage({ Settings.getInstance().getString(Settings.MONEY_TRANSFER_URL, null) != null },
                app.getString(R.string.feature_home_card_title_money_transfer))
            assertTrue(page, page.endsWith("/web/money-transfer"))
        } finally {
            System.clearProperty("stub.server.moneyTransfer")
        }
    }
}
