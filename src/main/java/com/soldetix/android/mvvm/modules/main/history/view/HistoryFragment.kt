/*
 * Shows the recent-calls list and its empty state, with HistoryViewModel supplying the history and
 * HistoryListAdapter drawing it. The view model sets the empty panel's visibility, and the user's
 * balance picks its message and whether the top-up button shows. Row taps and long presses come
 * back to this fragment's listeners: the call icon starts CallActivity, and the row body opens
 * ContactActivity for a saved number or a menu for any other. initializeHistory reloads the list
 * at view creation, on a CONTACTS_UPDATED broadcast, after a delete, and on resume when the view
 * model's save time is newer than the adapter's update time.
 */
package com.soldetix.android.mvvm.modules.main.history.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.model.Call
import com.soldetix.android.modules.payment.PaymentActivity
import com.soldetix.android.mvvm.modules.contact.ContactActivity
import com.soldetix.android.mvvm.modules.main.core.utils.HistoryFragmentEventListener
import com.soldetix.android.mvvm.modules.main.core.vm.SharedViewModel
import com.soldetix.android.mvvm.modules.main.history.adapters.HistoryListAdapter
import com.soldetix.android.mvvm.modules.main.history.vm.HistoryViewModel
import com.soldetix.android.ui.activity.CallActivity
import com.soldetix.android.utils.AndroidUtils
import com.soldetix.android.utils.Log

import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryFragment : Fragment(), View.OnClickListener, HistoryFragmentEventListener, View.OnLongClickListener {
    private lateinit var adapter: HistoryListAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var recentTopupBtn: Button
    private lateinit var recentEmptyTextView: TextView
    private lateinit var linearLayout: LinearLayout
    private val viewModel: HistoryViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private var contactsChangeReceiver: BroadcastReceiver? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The adapter is built before any view exists, starting with an empty list, and gets this
        // fragment as both its click and long-click listener, so row views land in onClick and
        // onLongClick below.
        adapter = HistoryListAdapter(context, ArrayList(), this, this)
        val title = context.getString(R.string.tab_recents)
        // Both values go to the activity-scoped shared view model, so the host activity gets the
        // title and dial pad state as soon as this tab attaches.
        sharedViewModel.setToolBarTitle(title)
        sharedViewModel.setDialPadVisibility(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.history_fragment, container, false)
        recyclerView = view.findViewById(R.id.list)
        recentTopupBtn = view.findViewById(R.id.recent_topup_btn)
        recentEmptyTextView = view.findViewById(R.id.recent_empty_text)
        linearLayout = view.findViewById(R.id.emptyHistory)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recentTopupBtn.setOnClickListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        recyclerView.adapter = adapter
        // The view model emits a View visibility constant, which is applied unchanged.
        viewModel.linearLayoutEmtyHistoryVisibility.observe(viewLifecycleOwner) { integer ->
            linearLayout.visibility = integer
        }
        initializeHistory()
        // A receiver left from an earlier view of this same fragment instance is unregistered
        // first, so at most one stays registered.
        contactsChangeReceiver?.let { receiver ->
            activity?.unregisterReceiver(receiver)
        }
        contactsChangeReceiver =  object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d("ContactsChangeReceiver.onReceive")
                initializeHistory()
            }
        }
        activity?.let {
            // From API 33 the receiver is registered as not exported, so only broadcasts from
            // within this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.registerReceiver(
                    contactsChangeReceiver,
                    IntentFilter("com.soldetix.intent.action.CONTACTS_UPDATED"),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                it.registerReceiver(
                    contactsChangeReceiver,
                    IntentFilter("com.soldetix.intent.action.CONTACTS_UPDATED")
                )
            }
        }
    }

    private fun initializeHistory() {
        // Without a view, viewLifecycleOwner would throw, so a broadcast that arrives while no
        // view exists does nothing. Each call adds another observer to the LiveData returned by
        // fetchHistory, and that observer is bound to the view lifecycle.
        if (view != null) {
            viewModel.fetchHistory().observe(viewLifecycleOwner) { list ->
                val balance: Double = viewModel.getUserBalance()
                // A balance of 0.0 or less shows the top-up button and the top-up empty message.
                // For example, 0.0 shows the button and 0.01 hides it.
                if (balance <= 0.0) {
                    recentTopupBtn.visibility = View.VISIBLE
                    recentEmptyTextView.text = context?.getString(R.string.recents_empty_topup_message)
                } else {
                    recentTopupBtn.visibility = View.GONE
                    recentEmptyTextView.text = context?.getString(R.string.recents_empty_message)
                }
                adapter.updateList(list)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            com.soldetix.android.R.id.recent_topup_btn -> {
                startActivity(Intent(activity, PaymentActivity::class.java)
                    .putExtra("source", "recentcalls_empty"))
                return
            }
            // Rows carry their Call in the view tag, and the id tells a row-body tap from a
            // call-icon tap. The cast throws if the tag is not a Call.
            com.soldetix.android.R.id.relativeLayout -> onClick(false, view.tag as Call)
            com.soldetix.android.R.id.callIcon -> onClick(true, view.tag as Call)
            else -> {}
        }
    }

    /**
     * Returning true consumes the long press, so no ordinary click fires after it.
     */
    override fun onLongClick(view: View?): Boolean {
        view?.let {
            showContextMenu(it.tag as Call)
            return true
        } ?: return false
    }

    /**
     * This interface hook reloads the whole history instead of changing the adapter in place.
     */
    override fun updateList() {
        initializeHistory()
    }

    fun onClick(isCallIcon: Boolean, call: Call?) {
        if (call != null) {
            if (isCallIcon) {
                // A test contact goes to the test-call flow whatever its number. Any other call
                // starts only when a msisdn is present, and without one the tap does nothing.
                if (call.contact != null && call.contact.isTest) {
                    CallActivity.startTestCall(requireActivity())
                } else if (call.phone.msisdn != null) {
                    val intent = Intent(activity, CallActivity::class.java)
                    intent.putExtra("contact_phone", call.phone.msisdn)
                    intent.putExtra("source", "recents")
                    intent.putExtra("contact_name", call.contact?.displayName)
                    intent.putExtra("sip", call.isSip)
                    startActivity(intent)
                }
            } else {
                // The row opens the contact screen only if getContact finds the number. An unknown
                // number gets the same menu as a long press.
                if (call.phone.msisdn != null &&
                        (viewModel.getContact(call.phone.msisdn) != null)) {
                    ContactActivity.openActivity(requireContext(), call.phone.msisdn)
                } else {
                    showContextMenu(call)
                }
            }
        }
    }

    private fun showContextMenu(call: Call) {
        // With no msisdn, no dialog appears. The title is the e164 number, replaced by the display
        // name for a test contact.
        if (call.phone?.msisdn != null) {
            val isTest: Boolean = call.contact != null && call.contact.isTest
            val isNamed: Boolean = viewModel.getContact(call.phone.msisdn) != null
            val builder = MaterialAlertDialogBuilder(requireContext())

            builder.setTitle(call.phone.e164)
            if (isTest) {
                builder.setTitle(call.contact.displayName)
            }
            builder.setItems(if (isNamed) R.array.recents_item_menu_named else R.array.recents_item_menu) { dialogInterface, i ->
                try {
                    dialogInterface.dismiss()
                    var j = i
                    // The named menu has no "add contact" entry, so its indices are shifted by one
                    if (isNamed) j++
                    if (j == 0) {
                        var intent = Intent(Intent.ACTION_INSERT)
                        intent.putExtra("phone", call.phone.e164)
                        intent.type = "vnd.android.cursor.dir/contact"
                        // This stamps when the contact editor was launched, and onResume compares
                        // that stamp with the current time to decide on a contact sync.
                        viewModel.setNewContactIntent(System.currentTimeMillis())
                        intent.putExtra("com.android.contacts.action.FORCE_CREATE", true)
                        startActivity(intent)
                    }
                    // With the shift, tapping index 1 in the named menu gives j = 2 and deletes
                    // the entry, while index 0 in the plain menu gives j = 0 and adds a contact.
                    // Copy is never run for a test contact.
                    if (j == 1 && !isTest) {
                        AndroidUtils.copyToClipboard(activity, call.phone.e164)
                        Toast.makeText(activity, getString(com.soldetix.android.R.string.get_free_credits_link_copied), Toast.LENGTH_SHORT).show()
                    }
                    if (j == 2) {
                        viewModel.deleteFromHistory(call)
                        updateList()
                    }
                } catch (e: Exception) {
                    Log.e(e)
                }
            }
            builder.create().show()
        }
    }

    /**
     * The receiver is unregistered only here, so it outlives the view between view destruction and
     * fragment destruction, and the view check in initializeHistory covers that gap.
     */
    override fun onDestroy() {
        super.onDestroy()
        contactsChangeReceiver?.let { receiver ->
            activity?.unregisterReceiver(receiver)
        }
    }

    override fun onResume() {
        super.onResume()
        // The history is reloaded only when it was saved after the adapter last updated. A second
        // check 1000 ms later picks up a save that lands just after resume.
        if (adapter.updateTime < viewModel.getHistorySaveTime()) {
            updateList()
        }

        Handler().postDelayed({
            if (adapter.updateTime < viewModel.getHistorySaveTime()) {
                updateList()
            }
        }, 1000)
        // 300000 ms is five minutes. If the contact editor was launched within that window, a
        // contact sync starts and the stamp resets to 0, so a later resume sees a difference equal
        // to the whole current time and skips the sync.
        if (System.currentTimeMillis() - viewModel.getNewContactIntent() < 300000L) {
            val app = requireContext().applicationContext as App
            app.contactsSynchronizer.startAsync(0, false)
            viewModel.setNewContactIntent(0)
        }
    }
}
