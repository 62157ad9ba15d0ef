/*
 * Shows the numbers passed in as parcelable arguments, one row each in a LinearLayout, and lets
 * the user deactivate one after a confirmation dialog. Loading state from the fragment's own view
 * model is passed to the activity-scoped shared view model, and its errors go to ErrorHandler. A
 * confirmed deactivation calls viewModel.disableDID and observes the returned LiveData. Each
 * emission drops the number from the shared list and removes its row, and when no rows remain the
 * host is asked to refetch. The menu's add item opens the host's contact picker, and both host
 * calls happen only when the activity is a ForwardActivity.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.get
import androidx.fragment.app.Fragment

import com.soldetix.android.R
import com.soldetix.android.base.presentation.utils.withArguments
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model.ItemForwardModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.util.ItemViewForward
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm.CallForwardingFragmentViewModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm.SharedViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import com.soldetix.android.ui.dialog.DialogBuilder

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bundle key under which newInstance stores the arguments and from which the lazy args property
 * reads them back.
 */
private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"

class CallForwardingFragment : Fragment(), View.OnClickListener {
    companion object {
        fun newInstance(list: CallForwardingFragmentArgs) = CallForwardingFragment().withArguments(
            FRAGMENT_ARGS to list
        )
    }

    private lateinit var linearLayout: LinearLayout
    /**
     * Resolved on first access, so the arguments must already be set, as newInstance does; a
     * missing or wrongly typed value makes checkNotNull throw IllegalStateException.
     */
    private val args: CallForwardingFragmentArgs by lazy {
        val bundle = requireArguments()
        // Typed lookup is only available from API 33 on
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(FRAGMENT_ARGS, CallForwardingFragmentArgs::class.java)
        } else {
            // The untyped lookup returns any Parcelable, so the safe cast turns a value of another
            // type into null, which the check below rejects.
            bundle.getParcelable<Parcelable>(FRAGMENT_ARGS) as? CallForwardingFragmentArgs
        }
        checkNotNull(parcelable) { "Bundle parcelable with $FRAGMENT_ARGS not found." }
    }

    // ViewModel
    private val viewModel: CallForwardingFragmentViewModel by viewModel()

    /**
     * Scoped to the activity, so loading state and list removals are shared with the host rather
     * than kept in this fragment.
     */
    private val sharedViewModel: SharedViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_call_forwarding, container, false)
        // Kept for adding and removing rows later, and assigned here before onViewCreated calls
        // initializeItems.
        linearLayout = v.findViewById(R.id.linearLayout)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed rather
        // than when the fragment is.
        viewModel.isLoading.observe(viewLifecycleOwner) { sharedViewModel.setLoading(it) }
        viewModel.errors.observe(viewLifecycleOwner) { ErrorHandler(requireContext(), it) }

        setHasOptionsMenu(true)
        initializeItems()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_add_forwarding, menu);
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.addContact) {
            // Outside ForwardActivity the picker is not opened, but the item still counts as
            // handled because true is returned.
            if(activity is ForwardActivity){
                val act = activity as ForwardActivity
                act.contactPicker.openContactPicker()
            }
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View?) {
        if (view != null) {
            // Each row's tag must hold its ItemForwardModel; a tag of another type throws
            // ClassCastException here.
            with(view.tag as ItemForwardModel){
                with(requireContext()) {
                    DialogBuilder.showConfirm(
                        this,
                        getString(R.string.forward_did_deactivate_title),  // title
                        SpannableString(getString(R.string.forward_did_deactivate_message, aNumber)),  // message
                        {
                            // A row whose aNumber is null still shows the dialog, but confirming
                            // does nothing.
                            aNumber?.let { msisdn -> disableDID(msisdn) }
                        },
                        getString(R.string.forward_did_deactivate) // positive button label
                    )
                }
            }
        }
    }

    private fun disableDID(msisdn: String) {
        // Every emission of the returned LiveData repeats both removals, and the observer ends
        // with the view's lifecycle.
        viewModel.disableDID(msisdn).observe(viewLifecycleOwner) {
            sharedViewModel.removeNumberFromList(msisdn)
            removeItem(msisdn) // remove rootView from LinearLayout in Fragment
        }
    }

    private fun initializeItems() {
        // Only the row at index 0 gets the subscribers heading; with three items, rows 1 and 2 are
        // given null.
        if (args.list.isNotEmpty()) {
            args.list.forEachIndexed { index, item ->
                linearLayout.addView(
                    ItemViewForward(
                        requireContext(),
                        if (index == 0) context?.getString(R.string.forward_subscribers) else null,
                        ItemForwardModel(
                            item.aNumber,
                            item.didNumber,
                            item.countryCode,
                            item.rate,
                            item.displayName
                        ),
                        this@CallForwardingFragment
                    ).rootView
                )
            }
        }
    }

    private fun removeItem(msisdn: String) {
        // If the layout is already empty, the host is asked to refetch at once instead of
        // searching.
        if (linearLayout.childCount > 0) {
            for (i in 0 until linearLayout.childCount) {
                // Matching is on aNumber, and the break means only the first matching row is
                // removed.
                with(linearLayout[i].tag as ItemForwardModel) {
                    if (aNumber == msisdn) {
                        linearLayout.removeViewAt(i)
                        // Removing the last row leaves nothing to show, so a fresh list is
                        // requested from the host.
                        if (linearLayout.childCount == 0)
                            fetchAccountDID()
                        break
                    }
                }
            }
        } else
            fetchAccountDID()
    }

    private fun fetchAccountDID() {
        // Does nothing when the fragment is hosted by any other activity.
        if(activity is ForwardActivity){
            val act = activity as ForwardActivity
            act.fetchAccountDID()
        }
    }
}
