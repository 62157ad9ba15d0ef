package com.soldetix.android.feature.topup

import android.os.Looper
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.topup.yolla.friend.ui.TopupYollaFriendViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Top up an app friend: a number the server doesn't know as an app user gets the "not registered" dialog. */
@RunWith(RobolectricTestRunner::class)
class TopUpFriendTest : ServerTest() {

    @Test
    fun numberOfNoAppUserIsRefused() {
        signIn("+447911123464")
        val model = koin.get<TopupYollaFriendViewModel>()
        model.onPhoneNumberSelected("+44 7911 123499", null)
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.state.value.notRegisteredInYollaDialogForPhone != null) break
            Thread.sleep(50)
        }
        assertEquals("+44 7911 123499", model.state.value.notRegisteredInYollaDialogForPhone)
    }
}
