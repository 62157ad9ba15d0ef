package com.soldetix.android.feature.contacts

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.soldetix.android.DeviceContacts
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.within30s
import com.soldetix.android.feature.call.onScreens
import com.soldetix.android.feature.contacts.ui.R
import com.soldetix.android.feature.contacts.ui.ui.ContactsViewModel
import com.soldetix.android.feature.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Device contacts from the contacts provider listed in the Contacts tab and searched; a search in an
 *  empty address book shows no results. */
@RunWith(RobolectricTestRunner::class)
class ContactsTabTest : ServerTest() {

    @Before
    fun setUp() {
        DeviceContacts(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE), listOf(
            arrayOf(1L, "Anna Berg", "+49 151 1234567", Phone.TYPE_MOBILE), arrayOf(2L, "Carl Dorn", "+1 555 0100", Phone.TYPE_HOME)),
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI)).install()
    }

    private fun settle(vm: ContactsViewModel, until: () -> Boolean) {
        within30s(until) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); Thread.sleep(100) }
    }

    private fun names(vm: ContactsViewModel) =
        vm.state.value.contactsList?.values?.flatten()?.map { it.name }?.sorted()

    @Test
    fun providerContactsAreListedAndSearchedByNameAndNumber() {
        val vm = koin.get<ContactsViewModel>()
        settle(vm) { names(vm)?.size == 2 }
        assertEquals(listOf("Anna Berg", "Carl Dorn"), names(vm))

        vm.onSearchQueryChanged("carl")
        settle(vm) { names(vm)?.size == 1 }
        assertEquals(listOf("Carl Dorn"), names(vm))

        vm.onSearchQueryChanged("151 123")
        settle(vm) { names(vm) == listOf("Anna Berg") }
        assertEquals(listOf("Anna Berg"), names(vm))
    }

    @Test
    fun searchInEmptyContactsTabShowsNoResults() {
        DeviceContacts(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE), emptyList(),
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI)).install()
        signIn("+447700900613")
        val app = ApplicationProvider.getApplicationContext<Application>()
        onScreens {
            mainClock.autoAdvance = true
            ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
                onNodeWithTag("main_tab_contacts").performClick()
                waitForIdle()
                onNode(hasSetTextAction()).performTextInput("anna")
                repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); waitForIdle() } // past the debounce
                val header = app.getString(R.string.nav_bottom_contacts).uppercase()
                assertTrue(onAllNodesWithText(header).fetchSemanticsNodes().isEmpty())
            }
        }
    }
}
