/*
 * Takes a phone number, sends it through AliasAddViewModel and, when the returned LiveData emits,
 * replaces itself with AliasVerifyFragment built from the view model's VerifyAliasItem. Loading
 * state and the toolbar title go to the activity-wide SharedViewModel, and errors go to
 * ErrorHandler.
 */
package com.soldetix.android.mvvm.modules.account_aliases.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.account_aliases.model.VerifyAliasItem
import com.soldetix.android.mvvm.modules.account_aliases.vm.AliasAddViewModel
import com.soldetix.android.mvvm.modules.account_aliases.vm.SharedViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class AliasAddFragment : Fragment(), View.OnClickListener {
    private lateinit var editText: EditText

    /**
     * Scoped to this fragment and supplied by Koin.
     */
    private val viewModel: AliasAddViewModel by viewModel()

    /**
     * Shared with the host activity, so its other fragments see the same title and loading state.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedViewModel.setToolbarTitle(getString(R.string.aliases_add_title))
        viewModel.onAliasAddedVisited()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_alias_add, container, false)
        val button: Button = view.findViewById(R.id.button)
        button.setOnClickListener(this)
        editText = view.findViewById(R.id.editText)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores a phone kept in the view model into the field; when it is null the field is
        // left as inflated.
        viewModel.phone?.let { editText.append(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            sharedViewModel.setLoading(isLoading!!)
        }
        viewModel.errors.observe(viewLifecycleOwner) { errors ->
            ErrorHandler(requireContext(), errors)
        }
    }

    override fun onClick(v: View) {
        val phone = editText.text.toString()
        // Empty input sends nothing; whitespace-only text still passes.
        if (phone.isNotEmpty()) {
            val aliasAdded = viewModel.sendPhoneNumber(phone)
            // Each click subscribes anew, and the navigation below runs on every emission while
            // the view lives.
            aliasAdded.observe(viewLifecycleOwner) {
                val transaction = parentFragmentManager.beginTransaction()
                // Replacing the container and adding to the back stack lets Back return to this
                // screen.
                transaction.replace(
                    R.id.fragment_container_view,
                    AliasVerifyFragment.newInstance(viewModel.getVerifyAliasItemData().toAliasVerifyFragmentArgs())
                )
                    .addToBackStack("javaClass")
                    .commit()
            }
        }
    }

    /**
     * Copies phone and unmaskedPhone, in that order, into the verify screen's arguments.
     */
    private fun VerifyAliasItem.toAliasVerifyFragmentArgs(): AliasVerifyFragmentArgs =
        AliasVerifyFragmentArgs(phone, unmaskedPhone)
}
