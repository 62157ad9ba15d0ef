/*
 * Shows the account's aliases as rows in a RadioGroup and lets the user activate one, delete one
 * after confirming, or open the add-alias screen. After the view is created, the fragment
 * registers its LiveData observers and then fetches the aliases, inflating one row per item. Each
 * row and its delete icon carry the unmasked phone number as their tag, and the shared click
 * handler reads that tag back. An activity-scoped SharedViewModel carries the toolbar title, the
 * loading state and the flag that clears cached accounts.
 */
package com.soldetix.android.mvvm.modules.account_aliases.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.account_aliases.model.AccountItem
import com.soldetix.android.mvvm.modules.account_aliases.vm.AliasesViewModel
import com.soldetix.android.mvvm.modules.account_aliases.vm.SharedViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class AliasesFragment : Fragment(), View.OnClickListener, DialogInterface.OnClickListener {

    private lateinit var radioGroup: RadioGroup
    private lateinit var progressBarLine: ProgressBar
    /**
     * Koin scopes this view model to the fragment, while sharedViewModel is scoped to the host
     * activity and so is shared with it.
     */
    private val viewModel: AliasesViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any view exists, so these calls must not touch the layout.
        viewModel.onScreenView()
        viewModel.onAliasVisited()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_accounts, container, false)
        radioGroup = view.findViewById(R.id.radioGroup)
        progressBarLine = view.findViewById(R.id.progressbarLine)
        view.findViewById<Button>(R.id.button).setOnClickListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the activity asks for it, cached accounts are cleared before the fetch below.
        if (sharedViewModel.cleanAliases)
            viewModel.clearAccounts()
        initializeObservers()
        getAliases()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when the user returns from
        // AliasAddFragment.
        sharedViewModel.setToolbarTitle(getString(R.string.aliases_title))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button -> {
                val fragment = AliasAddFragment()
                parentFragmentManager.beginTransaction().apply {
                    replace(R.id.fragment_container_view, fragment)
                    // The back-stack entry lets Back return here, and the recreated view then
                    // fetches again in onViewCreated.
                    addToBackStack("javaClass")
                    commit()
                }
            }
            R.id.relativeLayout -> {
                // The row's tag is the unmasked number set in getItemViewHolder.
                val selectedPhone = v.tag.toString()
                // Activation is requested only when more than one alias exists; with a single
                // alias, tapping the row does nothing.
                if (viewModel.getAliases().size > 1) {
                    // First, observe the response
                    viewModel.activateAlias(selectedPhone).observe(viewLifecycleOwner) { body ->
                        // Once you have the response, update UI and return the selected phone

                        refreshRadioButtons(selectedPhone)

                        // Use the current fragment's activity. Ensure it's not null.
                        activity?.let {
                            //Update SIP
                            App.get(it).updateSIP()

                            // The activated number goes to the activity's caller under PHONE with
                            // RESULT_CODE; each activation overwrites the earlier result.
                            val returnIntent = Intent()
                            returnIntent.putExtra(PHONE, selectedPhone)
                            it.setResult(RESULT_CODE, returnIntent)
                        }
                    }
                }
            }
            R.id.imageView -> {
                // The cast needs a String tag, which getItemViewHolder sets on every icon.
                val phone = v.tag as String
                showConfirmDialog(phone)
            }
        }
    }

    /**
     * The radio buttons sit inside each row, not directly in the RadioGroup, so every row is set
     * by hand. The row whose tag matches is checked and bolded, and all others are unchecked and
     * set to normal.
     */
    private fun refreshRadioButtons(phone: String) {
        val count = radioGroup.childCount
        for (i in 0 until count) {
            val view: View = radioGroup.getChildAt(i)
            if (phone == view.tag.toString()) {
                val rb = view.findViewById<RadioButton>(R.id.radioButton)
                rb.isChecked = true
                val textView: TextView = view.findViewById(R.id.textView)
                textView.setTypeface(null, BOLD)
            } else {
                val rb = view.findViewById<RadioButton>(R.id.radioButton)
                rb.isChecked = false
                val textView: TextView = view.findViewById(R.id.textView)
                textView.setTypeface(null, NORMAL)
            }
        }
    }

    private fun getAliases() {
        // New rows are appended without clearing, so a reload must first empty radioGroup, as the
        // delete flow does.
        viewModel.fetchAliases().observe(viewLifecycleOwner) { data: ArrayList<AccountItem> ->
            for (item in data) {
                radioGroup.addView(getItemViewHolder(item))
            }
        }
    }

    private fun getItemViewHolder(data: AccountItem): View {
        // Passing radioGroup gives the row its layout params, but the row is not attached here;
        // the caller adds it.
        val view = layoutInflater.inflate(R.layout.item_alias, radioGroup, false)
        view.apply {
            val radioButton = view.findViewById<RadioButton>(R.id.radioButton)
            val imageView = view.findViewById<ImageView>(R.id.imageView)
            val textView = view.findViewById<TextView>(R.id.textView)
            textView.text = data.phone
            radioButton.isChecked = data.isActive
            // Set the phone number in the tag
            tag = data.unmaskedPhoneNumber
            imageView.tag = data.unmaskedPhoneNumber
            imageView.setOnClickListener(this@AliasesFragment)
            if (data.isActive)
                textView.setTypeface(null, BOLD)

            // The delete icon is made visible only for aliases other than the current phone
            // number.
            if (!viewModel.checkIsCurrentPhoneNumber(data.unmaskedPhoneNumber))
                imageView.visibility = View.VISIBLE

            setOnClickListener(this@AliasesFragment)
        }
        return view
    }

    private fun initializeObservers() {
        // While the line is loading, FLAG_NOT_TOUCHABLE blocks all touches on the window; the flag
        // is cleared when loading ends.
        viewModel.progressLineIsLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                progressBarLine.visibility = View.VISIBLE
                requireActivity().window.setFlags(
                    FLAG_NOT_TOUCHABLE,
                    FLAG_NOT_TOUCHABLE
                )
            } else {
                progressBarLine.visibility = View.INVISIBLE
                requireActivity().window.clearFlags(
                    FLAG_NOT_TOUCHABLE
                )
            }
        }
        // The general loading state goes to the activity-level indicator.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading: Boolean ->
            sharedViewModel.setLoading(isLoading)
        }
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            ErrorHandler(requireContext(), error)
        }
    }

    /**
     * Confirming closes the dialog and then requests deletion. When the response arrives, the
     * cached accounts and all rows are cleared and the list is fetched again.
     */
    private fun showConfirmDialog(phone: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext()).apply {
            setMessage(getString(R.string.aliases_delete_message))
                .setPositiveButton(
                    R.string.yes
                ) { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                    viewModel.deleteAlias(phone).observe(viewLifecycleOwner) {
                        // Clear entries
                        viewModel.clearAccounts()
                        // Clear list and reload
                        radioGroup.removeAllViews()
                        getAliases()
                    }
                }
                .setNegativeButton(
                    getString(R.string.cancel)
                ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
        }
        builder.create().show()
    }

    override fun onClick(dialog: DialogInterface, id: Int) {}

    companion object {
        /**
         * PHONE is the result extra's key and RESULT_CODE is the result code set on activation.
         */
        const val PHONE = "PHONE"
        const val RESULT_CODE = 102
    }
}
