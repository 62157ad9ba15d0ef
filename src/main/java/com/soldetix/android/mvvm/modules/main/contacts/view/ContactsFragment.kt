/*
 * Shows the user's contacts in a swipe-to-refresh list and lets them open a contact, request
 * contact access or start a test call. onAttach creates the adapter and registers the update
 * receiver before any view exists. onViewCreated then checks the permission, binds the adapter and
 * starts observing the view model's contact list. Swipe refresh starts a contact sync and a
 * balance update. The app's contacts-updated broadcast reloads the list and stops the spinner.
 * Search text from the activity is passed to the adapter, and an empty query restores the view
 * model's full list.
 */
package com.soldetix.android.mvvm.modules.main.contacts.view

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.asynctask.UpdateBalanceTask
import com.soldetix.android.model.Contact
import com.soldetix.android.mvvm.modules.contact.ContactActivity
import com.soldetix.android.mvvm.modules.main.contacts.utils.IContactsFragmentController
import com.soldetix.android.mvvm.modules.main.contacts.vm.ContactsFragmentViewModel
import com.soldetix.android.mvvm.modules.main.core.vm.SharedViewModel
import com.soldetix.android.ui.activity.CallActivity
import com.soldetix.android.ui.activity.MainActivity
import com.soldetix.android.ui.adapter.ContactListAdapter
import com.soldetix.android.utils.Log
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactsFragment :
    Fragment(),
    SwipeRefreshLayout.OnRefreshListener,
    IContactsFragmentController,
    ContactListAdapter.OnItemClickListener,
    View.OnClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Created in onAttach, so it is non-null from attach onward; callers still go through the safe
     * call.
     */
    private var adapter: ContactListAdapter? = null
    private lateinit var contactsChangeReceiver: ContactsChangeReceiver
    private lateinit var contactsNoPerms: View
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val viewModel: ContactsFragmentViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val title = context.getString(R.string.tab_contacts)
        sharedViewModel.setToolBarTitle(title)
        sharedViewModel.setDialPadVisibility(true)
        // A new receiver is made on every attach and is unregistered in onDestroy, so each attach
        // has one matching unregister.
        contactsChangeReceiver = ContactsChangeReceiver()
        activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The not-exported flag, available from API 33, limits delivery to broadcasts sent
                // from inside this app.
                activity.registerReceiver(
                    contactsChangeReceiver,
                    IntentFilter("com.soldetix.intent.action.CONTACTS_UPDATED"),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                @Suppress("DEPRECATION")
                activity.registerReceiver(
                    contactsChangeReceiver,
                    IntentFilter("com.soldetix.intent.action.CONTACTS_UPDATED")
                )
            }
        }
        // Starts empty; rows arrive only through update() or onSearch().
        adapter = ContactListAdapter(activity, ArrayList(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.contacts_fragment, container, false)
        recyclerView = view.findViewById(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        swipeRefreshLayout = view.findViewById(R.id.refresh)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.isRefreshing = false
        contactsNoPerms = view.findViewById(R.id.contacts_no_perms)
        view.findViewById<View>(R.id.contacts_no_perms_button).setOnClickListener(this)
        view.findViewById<View>(R.id.contacts_no_perms_test_call_button).setOnClickListener(this)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView has set contactsNoPerms. If access is denied, it empties the
        // view model's list and shows the placeholder before update() starts observing.
        requestPermission()
        recyclerView.adapter = adapter
        update()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.let { main ->
            if (main.isSearchMode) {
                // Reapplies the query still held in the activity's search field, so the list
                // matches it after returning to this screen.
                main.searchView.query?.let {
                    adapter?.onSearch(it.toString())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // If the activity was null at attach, the receiver was never registered and this call
            // throws; the error is logged instead of crashing.
            activity?.unregisterReceiver(contactsChangeReceiver)
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Request code 5 is passed to the activity, so the permission result goes to the
            // activity's callback.
            R.id.contacts_no_perms_button -> ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.READ_CONTACTS),
                5
            )
            R.id.contacts_no_perms_test_call_button -> CallActivity.startTestCall(requireActivity())
        }
    }

    override fun onClick(contact: Contact?, selected: List<Contact>, view: View?) {
        // A click with no view does nothing; a null contact or phone still opens the screen with a
        // null number extra.
        view?.let {
            val intent = Intent(activity, ContactActivity::class.java)
            val msisdn = contact?.phone?.msisdn
            intent.putExtra("contact_phone", msisdn)
            intent.putExtra("SOURCE", "contacts")
            startActivity(intent)
        }
    }

    override fun onRefresh() {
        // Refresh is ignored in search mode and the spinner is cleared at once.
        if ((activity as? MainActivity)?.isSearchMode == true) {
            swipeRefreshLayout.isRefreshing = false
            return
        }
        swipeRefreshLayout.isRefreshing = true
        (activity?.applicationContext as App)
            .contactsSynchronizer
            .startAsync(0, true)
        // The spinner stops either when the contacts broadcast arrives or after 5000 ms, whichever
        // comes first.
        UpdateBalanceTask(activity).execute()
        // Handler() binds to the calling thread's looper, here the main thread, so the delayed
        // reset runs on the UI thread.
        Handler().postDelayed({ swipeRefreshLayout.isRefreshing = false }, 5000)
    }

    override fun update() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. This
        // method only ever hides the placeholder, for a non-empty list; showing it happens only in
        // requestPermission.
        adapter?.let { adapter ->
            viewModel.fetchContacts().observe(viewLifecycleOwner, { list ->
                adapter.update(list)
                if (list.isNotEmpty()) {
                    contactsNoPerms.visibility = View.GONE
                }
            })
        }
    }

    override fun onSearch(text: String) {
        if (text.isEmpty()) {
            // An empty query restores the view model's unfiltered list instead of filtering with
            // an empty string.
            adapter?.update(viewModel.contacts)
        } else {
            adapter?.onSearch(text)
        }
    }

    private fun requestPermission() {
        if (activity != null) {
            val permissionCheckContacts = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            )
            if (permissionCheckContacts != PackageManager.PERMISSION_GRANTED) {
                // Clearing the list means no stale contacts show while access is denied.
                viewModel.update(ArrayList())
                contactsNoPerms.isVisible = true
            }
        }
    }

    inner class ContactsChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("ContactsChangeReceiver.onReceive")
            // The receiver lives from attach to destroy, so broadcasts can arrive while no view
            // exists. In that state viewLifecycleOwner and the views used below are unavailable.
            if (view == null) return
            update()
            swipeRefreshLayout.isRefreshing = false
        }
    }
}
