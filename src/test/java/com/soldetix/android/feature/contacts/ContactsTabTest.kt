package com.soldetix.android.feature.contacts

import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.soldetix.android.DeviceContacts
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.contacts.ui.ui.ContactsViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 4.4/4.5: device contacts from the contacts provider listed in the Contacts tab and searched. */
@RunWith(RobolectricTestRunner::class)
class ContactsTabTest : ServerTest() {

    @Before
    fun setUp() {
        DeviceContacts(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE), listOf(
            arrayOf(1L, "Anna Berg", "+49 151 1234567", Phone.TYPE_MOBILE), arrayOf(2L, "Carl Dorn", "+1 555 0100", Phone.TYPE_HOME)),
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI)).install()
    }

    private fun settle(vm: ContactsViewModel, until: () -> Boolean) {
        repeat(50) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            Thread.sleep(100)
        }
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
}
