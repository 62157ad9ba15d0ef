/*
 * Hosts the dial pad screen: it adds the dial fragment on first creation, then turns each
 * navigation event from the shared navigation feature into an action. Events become a pop of the
 * back stack, a call, a contacts-app insert or edit, or the country picker. The picker result is
 * passed back to the dial fragment through onActivityResult. Both features are resolved from Koin
 * when the activity is constructed.
 */
package com.soldetix.android.mvvm.modules.dialpad.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.soldetix.android.R
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.country.picker.CountryPickerHostActivity
import com.soldetix.android.feature.dialpad.api.DialPadNavigationFeature
import com.soldetix.android.feature.dialpad.api.entity.DialPadNavigationEvent
import com.soldetix.android.ui.activity.CallActivity
import com.soldetix.android.ui.feature.dialpad.api.UiDialFeature
import com.soldetix.android.ui.feature.dialpad.impl.ui.DialPadFragment
import com.soldetix.android.utils.AndroidUtils
import com.soldetix.android.utils.PhoneUtils
import com.soldetix.android.utils.StringUtils
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class DialpadActivity: AppCompatActivity() {

    /**
     * inject returns a Lazy, but reading value here resolves the feature at once during
     * construction, not on first use.
     */
    private val dialUiFeature: UiDialFeature = KoinJavaComponent.inject<UiDialFeature>(UiDialFeature::class.java).value
    private val dialPadNavigationFeature: DialPadNavigationFeature = KoinJavaComponent.inject<DialPadNavigationFeature>(DialPadNavigationFeature::class.java).value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dial_pad_activity_new_tmp)
        // Collection runs only while the activity is at least STARTED and restarts when it returns
        // there, so no navigation is acted on in the background.
        dialPadNavigationFeature.navigationEvents
                .flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    dispatchNavigationEvent(it)
                }
                .launchIn(lifecycleScope)

        // On recreation the FragmentManager restores the existing fragment; adding it again would
        // stack a second copy in the same container.
        if (savedInstanceState == null) {
            openFragment(dialUiFeature.dialFragment, false)
        }
    }

    /**
     * Only a successful country picker result is forwarded, and only if the fragment in the root
     * container is a DialPadFragment; any other result is dropped after the super call.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code 1 is the country picker
        if (resultCode == RESULT_OK && requestCode == 1) {
            (supportFragmentManager
                    .findFragmentById(R.id.dial_activity_root) as? DialPadFragment)
                    ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun dispatchNavigationEvent(event: DialPadNavigationEvent) = when (event) {
        DialPadNavigationEvent.Back -> goBack()
        is DialPadNavigationEvent.Call -> startCall(event.phoneNumber, event.name)
        is DialPadNavigationEvent.AddNewContact -> createNewContact(event.phoneNumber, event.countryIso)
        is DialPadNavigationEvent.AddToContact -> addPhoneToExistingContact(event.phoneNumber, event.countryIso)
        DialPadNavigationEvent.ToCountryPicker -> openCountryPicker()
    }

    /**
     * Uses add rather than replace, so an earlier fragment stays beneath the new one in the
     * container.
     */
    private fun openFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.add(R.id.dial_activity_root, fragment)
        transaction.commit()
    }

    private fun startCall(number: String?, name: String?) {
        // An empty number is ignored without feedback.
        if (StringUtils.isEmpty(number)) return

        try {
            AndroidUtils.vibrateShort(applicationContext)
            // Dialling the configured test number starts a test call instead of a real one.
            if (number == Settings.getInstance().testCallNumber) {
                CallActivity.startTestCall(this)
            } else {
                // Numbers with '*' (service codes) go to the system dialer; the number is encoded
                // so reserved characters do not break the tel: URI.
                if (number!!.contains("*")) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + Uri.encode(number))
                    startActivity(intent)
                } else {
                    val intent = Intent(this, CallActivity::class.java)
                    intent.putExtra("contact_phone", number)
                    // Passes on the caller's source extra, defaulting to "dialpad" when the
                    // launching intent has none.
                    intent.putExtra("source", this.intent.getStringExtra("source") ?: "dialpad")
                    if (name != null && name.isNotEmpty()) intent.putExtra("contact_name", name)
                    // Finishing first removes the dial pad from the task, so leaving the call
                    // screen does not return here.
                    finish()
                    startActivity(intent)
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged; no call starts and the activity stays open.
            Timber.e(e)
        }
    }

    private fun openCountryPicker() {
        // Request code 1 must match the check in onActivityResult, or the picked country never
        // reaches the fragment.
        startActivityForResult(
                Intent(this, CountryPickerHostActivity::class.java),
                1
        )
    }

    private fun createNewContact(phoneNumber: String?, countryIso: String?) {
        // If getPhone returns null, nothing is launched.
        PhoneUtils.getPhone(phoneNumber, countryIso, false)?.let {
            val intent = Intent(ContactsContract.Intents.Insert.ACTION)
            intent.type = ContactsContract.Contacts.CONTENT_TYPE
            intent.putExtra("com.android.contacts.action.FORCE_CREATE", true)
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, it.getFormatted())
            startActivity(intent)
        }
    }

    private fun addPhoneToExistingContact(phoneNumber: String?, countryIso: String?) {
        PhoneUtils.getPhone(phoneNumber, countryIso, false)?.let {
            // INSERT_OR_EDIT lets the user pick an existing contact to receive the formatted
            // number.
            val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
            intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, it.getFormatted())
            startActivity(intent)
        }
    }

    private fun goBack() {
        // Fragments pushed onto the back stack are popped first; only when none remain does the
        // activity's own back handling run.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            onBackPressed()
        }
    }
}
