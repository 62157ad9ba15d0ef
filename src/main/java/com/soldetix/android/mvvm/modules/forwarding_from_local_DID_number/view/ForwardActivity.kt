/*
 * Hosts the call-forwarding flow in a single fragment container and switches screens from the
 * SharedViewModel's LiveData. At start, a contact passed in the intent goes straight to a DID
 * status lookup; otherwise the account's DIDs are fetched. A non-empty DID list shows the
 * forwarding list, and an empty one shows a landing screen. The landing screen's button opens the
 * contact picker, and each picked contact is looked up and shown on a confirm screen. A shared
 * loading flag hides the container while requests run.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import com.soldetix.android.R
import com.soldetix.android.mvvm.core.BaseActivity
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model.DIDModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm.SharedViewModel
import com.soldetix.android.mvvm.modules.others.dialogs.model.InfoModel
import com.soldetix.android.mvvm.modules.others.dialogs.view.InfoFragment
import com.soldetix.android.mvvm.utils.ErrorHandler
import com.soldetix.android.mvvm.utils.contactpicker.ContactData
import com.soldetix.android.mvvm.utils.contactpicker.ContactPicker

import org.koin.androidx.viewmodel.ext.android.viewModel

class ForwardActivity: BaseActivity(), InfoFragment.OnClickPrimaryListener {

    /**
     * Resolved lazily through Koin and scoped to this activity.
     */
    private val viewModel: SharedViewModel by viewModel()
    lateinit var contactPicker: ContactPicker

    companion object {
        /**
         * Intent extra key for a serializable ContactData; whether it is present decides both the
         * start path and whether the confirm screen gets a back stack entry.
         */
        const val CONTACT = "CONTACT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        contactPicker = ContactPicker(this)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val containerView = findViewById<View>(R.id.fragment_container_view)
        // Exactly one of the progress bar or the fragment container is visible at a time.
        viewModel.isLoading.observe(this){
            when (it) {
                true -> {
                    progressBar.visibility = View.VISIBLE
                    containerView.visibility = View.GONE
                }
                false -> {
                    progressBar.visibility = View.GONE
                    containerView.visibility = View.VISIBLE
                }
            }
        }

        viewModel.errors.observe(this){
            ErrorHandler(this,it)
        }

        // Every contact chosen in the picker starts a new DID status lookup.
        contactPicker.getSelectedContact().observe(this){
            fetchContactDIDStatus(it)
        }

        viewModel.listDID.observe(this) {
            // The list is acted on only when the pair's second value is true; an empty list then
            // shows the landing screen instead.
            if(it.second) {
                if(it.first.isNotEmpty())
                    supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, CallForwardingFragment.newInstance(it.first.toCallForwardingFragmentArgs()))
                    .commit()
                else
                    showLanding()
            }
        }
        if(intent.hasExtra(CONTACT))
        {
            // The extra must hold a ContactData, or this cast throws.
            val contact =  intent.getSerializableExtra(CONTACT) as ContactData
            fetchContactDIDStatus(contact)

        }else
        {
            fetchAccountDID()
        }



    }

    /**
     * Called from the landing screen's primary button.
     */
    override fun onClickPrimary() {
        contactPicker.openContactPicker()
    }

    override fun getActionBarTitle() {
        supportActionBar?.title = getString(R.string.forward_menu_item)
    }

    private fun fetchContactDIDStatus(contact:ContactData){
        // Each call observes a new LiveData with this activity as owner.
        viewModel.fetchCurrentDIDStatus(contact.msisdn).observe(this){
            // Any fragment tagged ConfirmDIDFragment is removed before the new confirm screen
            // replaces the container.
            supportFragmentManager.findFragmentByTag("ConfirmDIDFragment")?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }

            val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view, ConfirmDIDFragment.newInstance(ConfirmDIDFragmentArgs(contact.toContactDataArgs(),it.toDIDModelArgs())))
            // A contact passed in with the intent opens the confirm screen as the first screen, without back stack entry
            if(!intent.hasExtra(CONTACT)) {
                transaction.addToBackStack("ConfirmDIDFragment")
            } else {
                // Removing the extra makes later picker selections push the confirm screen onto
                // the back stack, so Back returns to the previous screen.
                intent.removeExtra(CONTACT)
            }
            transaction.commit()
        }
    }

    /**
     * Copies the contact's fields into the confirm screen's navigation args.
     */
    private fun ContactData.toContactDataArgs():ContactDataArgs{
        return ContactDataArgs(this.msisdn,this.displayNumber,this.displayName)
    }

    private fun DIDModel.toDIDModelArgs():ConfirmDIDModelArgs{
        // Field order must match the ConfirmDIDModelArgs constructor.
        return ConfirmDIDModelArgs(this.displayName, this.aNumber, this.didNumber, this.countryCode, this.rate, this.status)
    }

    /**
     * Results arrive through the listDID observer, not as a return value.
     */
    fun fetchAccountDID(){
        viewModel.fetchAccountDIDs()
    }

    /**
     * Shows the landing screen with this activity as its primary click listener, so its button
     * reaches onClickPrimary.
     */
    private fun showLanding(){
        val title = getString(R.string.forward_landing_title)
        val message = getString(R.string.forward_landing_message)
        val primaryButton = getString(R.string.continue_button)
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container_view,
            InfoFragment.newInstance(InfoModel(R.drawable.ic_forward_landing,title, message,primaryButton, null),this, null, false)
        ).commit()
    }

    /**
     * Maps each DIDModel to a DIDModelArg, keeping the list order.
     */
    private fun List<DIDModel>.toCallForwardingFragmentArgs():CallForwardingFragmentArgs{
        return CallForwardingFragmentArgs(this.map {
            DIDModelArg(it.displayName, it.aNumber, it.didNumber, it.countryCode, it.rate, it.status)
        })
    }
}
