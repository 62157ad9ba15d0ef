/*
 * Lets the user confirm a phone number by typing a verification code, then closes the flow once
 * the code is accepted. The number arrives as a parcelable in the fragment arguments, stored by
 * newInstance and read lazily. The code and unmasked number go to the fragment's own view model.
 * Its loading and error streams are forwarded to an activity-scoped shared view model and an error
 * handler. When verification emits, the fragment flags the shared aliases for cleaning and pops
 * the back stack.
 */
package com.soldetix.android.mvvm.modules.account_aliases.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.soldetix.android.R
import com.soldetix.android.base.presentation.utils.withArguments
import com.soldetix.android.mvvm.modules.account_aliases.vm.AliasVerifyViewModel
import com.soldetix.android.mvvm.modules.account_aliases.vm.SharedViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bundle key shared by newInstance and the args property; both must agree.
 */
private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"

class AliasVerifyFragment : Fragment(), View.OnClickListener {

    lateinit var editText: EditText

    /**
     * Resolved on first use, so arguments must come from newInstance; a missing or wrongly typed
     * entry fails checkNotNull with IllegalStateException.
     */
    private val args: AliasVerifyFragmentArgs by lazy {
        val bundle = requireArguments()
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(FRAGMENT_ARGS, AliasVerifyFragmentArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(FRAGMENT_ARGS) as? AliasVerifyFragmentArgs
        }
        checkNotNull(parcelable) { "Bundle parcelable with FRAGMENT_ARGS not found." }
    }

    /**
     * Activity-scoped, so title, loading state and cleanAliases are shared with the host activity.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    private val viewModel: AliasVerifyViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedViewModel.setToolbarTitle(getString(R.string.aliases_add_title))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alias_verify, container, false)

        view.findViewById<Button>(R.id.button).setOnClickListener(this)
        editText = view.findViewById(R.id.editTextVerify)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The visible field shows args.phone, while onClick sends args.unmaskedPhone.
        view.findViewById<EditText>(R.id.editTextNumber).setText(args.phone)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // The button is only enabled once a four-character code has been entered
                view.findViewById<Button>(R.id.button).isEnabled = editText.text.length == 4
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner) {
            sharedViewModel.setLoading(it)
        }

        viewModel.errors.observe(viewLifecycleOwner) {
            ErrorHandler(requireContext(), it)
        }
    }

    override fun onClick(v: View) {
        // The observer ignores the emitted value, so any emission is treated as success; each
        // click registers another observer.
        viewModel.verifyPhoneNumber(args.unmaskedPhone, editText.text.toString()).observe(viewLifecycleOwner) {
            sharedViewModel.cleanAliases = true
            // POP_BACK_STACK_INCLUSIVE with a null name pops every back stack entry, not just
            // this screen.
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    companion object {

        /**
         * Stores args under FRAGMENT_ARGS so the lazy args lookup finds them.
         */
        fun newInstance(args: AliasVerifyFragmentArgs) = AliasVerifyFragment().withArguments(FRAGMENT_ARGS to args)
    }
}
