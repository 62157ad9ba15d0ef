package com.soldetix.android.feature.topup

import androidx.lifecycle.viewModelScope
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.topup.yolla.friend.ui.TopupYollaFriendUiSideEffect
import com.soldetix.android.feature.topup.yolla.friend.ui.TopupYollaFriendViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Top up an app friend: the number of a registered account is taken; a number the server doesn't know as an app user gets the "not registered" dialog. */
@RunWith(RobolectricTestRunner::class)
class TopUpFriendTest : ServerTest() {

    @Test
    fun numberOfAppUserIsTakenAndOfNoAppUserRefused() {
        register("+447911123465") // the friend's account
        signIn("+447911123464")
        val model = koin.get<TopupYollaFriendViewModel>()
        val selected = mutableListOf<TopupYollaFriendUiSideEffect>()
        model.viewModelScope.launch { model.sideEffect.collect { selected += it } }
        model.onPhoneNumberSelected("+44 7911 123465", null)
        assertEquals(TopupYollaFriendUiSideEffect.PhoneNumberSelected("+44 7911 123465"), await { selected.firstOrNull() })
        model.onPhoneNumberSelected("+44 7911 123499", null)
        assertEquals("+44 7911 123499", await { model.state.value.notRegisteredInYollaDialogForPhone })
        assertEquals(1, selected.size)
    }
}
