package com.soldetix.android.screens

import com.soldetix.android.await
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.screens.amount.TopUpAmountViewModel
import com.soldetix.android.screens.settings.PaymentSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Payment settings: no card is saved (payments end unpaid), auto top-up amounts come from the server,
 *  and choosing one for a card the server doesn't hold fails and leaves the choice as it was. */
@RunWith(RobolectricTestRunner::class)
class PaymentSettingsTest : ServerTest() {

    @Test
    fun savedCardsAndAutoTopUp() {
        signIn("+447911123463")
        val settings = koin.get<PaymentSettingsViewModel>()
        assertEquals(emptyList<Any>(), await { settings.state.value.takeIf { !it.isLoading } }.cards)
        settings.navigateToAddCredits()
        assertNotNull(shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity)

        val amounts = koin.get<TopUpAmountViewModel> { parametersOf("card-1") }
        val list = await { amounts.state.value.uiList.takeIf { it.isNotEmpty() } }
        val errors = mutableListOf<Throwable>()
        CoroutineScope(Dispatchers.Unconfined).launch { amounts.errorSideEffect.collect { errors += it } }
        amounts.onTopUpAmountSelected(list.first { !it.selected })
        await { errors.firstOrNull() } // the server holds no such card
        assertEquals(list, amounts.state.value.uiList)
    }
}
