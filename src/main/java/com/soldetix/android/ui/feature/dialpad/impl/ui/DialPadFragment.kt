/*
 * Runs the dial pad screen: each key, button, long press and text edit goes to the view model, and
 * the screen redraws from the view model's state and event flows. Both flows are collected only
 * while the view lifecycle is at least STARTED, and they stop with the view's scope. The number
 * field is refreshed with its text watcher detached, so only user edits reach
 * onPhoneNumberTextChange. A chosen country comes back through onActivityResult and goes to
 * onCountryPicked.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.android.feature.phone.utils.api.entity.Country
import com.soldetix.android.ui.feature.dialpad.impl.R
import com.soldetix.android.ui.feature.dialpad.impl.databinding.FragmentDialBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class DialPadFragment :
    Fragment(R.layout.fragment_dial) {

    companion object {
        /**
         * onActivityResult ignores any result whose request code is not this value.
         */
        const val REQUEST_CODE = 1
    }

    private val binding: FragmentDialBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: DialViewModel by viewModel()

    /**
     * Only afterTextChanged acts: it sends the whole current text to the view model.
     * setPhoneNumber detaches this watcher while it writes.
     */
    private val phoneNumberChangeListener = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            viewModel.onPhoneNumberTextChange(
                text = editable.toString(),
                context = requireContext()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()

        // Each state redraws the visible parts of the screen with renderState, so views hold no
        // state of their own.
        viewModel.getUiState()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state -> renderState(state) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Events are one-off updates handled by handleUiEvent, separate from the redrawn state.
        viewModel.getUiEvent()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { event -> handleUiEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A number handed on by the opening screen (the contact screen's "contact_phone") replaces
        // the country code as if typed, so its country and price are looked up too.
        if (savedInstanceState == null) {
            // This runs only when savedInstanceState is null, that is, on first creation, so a
            // recreated screen does not apply the handed-on number a second time.
            requireActivity().intent.getStringExtra("contact_phone")?.let {
                viewModel.onPhoneNumberTextChange(it, requireContext())
            }
        }
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("super.onActivityResult(requestCode, resultCode, data)", "androidx.fragment.app.Fragment")
    )
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled results and results with no data are ignored.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        val countryCode = data.getStringExtra("country_code")
        // A missing name or code becomes an empty string, and a missing dialing code becomes 0.
        val country = Country(
            data.getStringExtra("country_name") ?: "",
            countryCode ?: "",
            data.getIntExtra("dialing_code", 0)
        )
        viewModel.onCountryPicked(country)
    }

    private fun initListeners() {
        binding.fragmentDialBack.setOnClickListener {
            viewModel.onBackPressed()
        }
        // A tap passes the key and the cursor position, so the view model can insert the key at
        // the caret.
        binding.fragmentDialPad.keyListener = { button: String, cursorPosition: Int ->
            viewModel.onKeyButtonPressed(button, cursorPosition, requireContext())
        }
        binding.fragmentDialPad.longClickListener = {
            // A long press sends tone -1 (silent) where a tap sends the key's tone.
            viewModel.onKeyButtonPressed(
                key = it,
                tone = -1,
                context = requireContext()
            )
        }
        binding.fragmentDialDelete.setOnClickListener {
            viewModel.onBackSpacePressed()
        }
        // Returning true consumes the long press, so a plain backspace click does not also fire.
        binding.fragmentDialDelete.setOnLongClickListener {
            viewModel.backSpaceLongClicked()
            true
        }
        binding.fragmentDialCall.setOnClickListener {
            viewModel.callClicked()
        }
        binding.fragmentDialContact.setOnClickListener {
            viewModel.foundContactClicked()
        }
        binding.fragmentDialPhoneNumber.addTextChangedListener(phoneNumberChangeListener)
        // A long press on an empty field pastes the first clipboard item. The watcher then sends
        // the pasted text to the view model. On a non-empty field it returns false, so the field's
        // own long-press handling runs.
        binding.fragmentDialPhoneNumber.setOnLongClickListener {
            if (binding.fragmentDialPhoneNumber.text?.length == 0) {
                val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                binding.fragmentDialPhoneNumber.setText(clipboard?.primaryClip?.getItemAt(0)?.text)
                true
            } else {
                false
            }
        }
        binding.fragmentDialPhoneNumber.setOnTouchListener { _, event ->
            // Suppress the soft keyboard while still letting the field handle the touch
            val savedInputType = binding.fragmentDialPhoneNumber.inputType
            binding.fragmentDialPhoneNumber.inputType = InputType.TYPE_NULL
            // The field handles the touch (caret placement) while its input type is TYPE_NULL,
            // then gets its saved type back. Returning true stops any further handling of the
            // event.
            binding.fragmentDialPhoneNumber.onTouchEvent(event)
            binding.fragmentDialPhoneNumber.inputType = savedInputType
            true
        }
        binding.fragmentDialNewContact.setOnClickListener {
            viewModel.newContactClicked()
        }
        binding.fragmentDialAddContact.setOnClickListener {
            viewModel.addToContactClicked()
        }
        binding.fragmentDialCountryPicker.setOnClickListener {
            viewModel.countryPickerClicked()
        }
        binding.fragmentDialContactCall.setOnClickListener {
            viewModel.contactCallClicked()
        }
    }

    private fun renderState(state: DialScreenState) {
        // Exactly one of the new-contact and add-to-contact buttons is visible, chosen by the same
        // flag.
        binding.fragmentDialNewContact.visibility =
            if (state.showNewContactButton) View.VISIBLE else View.GONE
        binding.fragmentDialAddContact.visibility =
            if (state.showNewContactButton) View.GONE else View.VISIBLE
        setCountryRate(state)
        setPhoneNumber(state.phoneNumber)
        setContact(state)
    }

    private fun handleUiEvent(event: DialScreenEvent) {
        when (event) {
            is DialScreenEvent.OnCountrySelected -> showSelectedCountry(
                flagIcon = event.flagIcon,
                name = event.name
            )
        }
    }

    /**
     * An event sets the flag and label directly. The next renderState replaces them through
     * setCountryRate.
     */
    private fun showSelectedCountry(flagIcon: String, name: String) {
        setCountryFlag(flagIcon)
        binding.fragmentDialCountry.text = name
    }

    private fun setContact(state: DialScreenState) {
        // The contact card shows if either the name or the number is non-empty. Loading the icon
        // is left to the view model.
        if (state.foundContactName.isNotEmpty() || state.foundContactPhoneNumber.isNotEmpty()) {
            binding.fragmentDialContactName.text = state.foundContactName
            binding.fragmentDialContactNumber.text = state.foundContactPhoneNumber
            viewModel.showContactIcon(binding.fragmentDialContactIcon)
            binding.fragmentDialContact.visibility = View.VISIBLE
        } else {
            binding.fragmentDialContact.visibility = View.GONE
        }
    }

    private fun setCountryRate(state: DialScreenState) {
        // An empty price stays empty. Otherwise it becomes the price, a slash, then the
        // fragment_dial_min string.
        binding.fragmentDialPrice.text = if (state.displayablePrice.isEmpty()) {
            state.displayablePrice
        } else {
            "%s/%s".format(
                state.displayablePrice,
                getString(R.string.fragment_dial_min)
            )
        }
        // With no country name, the select-country prompt is shown instead.
        binding.fragmentDialCountry.text = if (state.countryDisplayName.isEmpty()) {
            getString(R.string.fragment_dial_select_country)
        } else {
            state.countryDisplayName
        }
        setCountryFlag(state.countryIcon)
    }

    /**
     * flagIcon is a drawable resource name looked up by name at runtime. INVISIBLE rather than
     * GONE keeps the flag's space in the layout.
     */
    private fun setCountryFlag(flagIcon: String) {
        if (flagIcon.isNotEmpty()) {
            val resId = resources.getIdentifier(
                flagIcon,
                "drawable",
                requireContext().packageName
            )
            binding.fragmentDialFlag.setImageResource(resId)
            binding.fragmentDialFlag.visibility = View.VISIBLE
        } else {
            binding.fragmentDialFlag.visibility = View.INVISIBLE
        }
    }

    private fun setPhoneNumber(phoneNumber: String) {
        // The watcher is detached so writing state back does not loop into
        // onPhoneNumberTextChange. It is re-attached at the end.
        binding.fragmentDialPhoneNumber.removeTextChangedListener(phoneNumberChangeListener)
        binding.fragmentDialPhoneNumber.setText(phoneNumber)
        // Shrink the text for long numbers so they fit on one line
        val scale = when {
            phoneNumber.length > 16 -> 0.85f
            phoneNumber.length > 15 -> 0.92f
            phoneNumber.length > 14 -> 0.96f
            else -> 1.0f
        }
        binding.fragmentDialPhoneNumber.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            scale * resources.getDimensionPixelSize(R.dimen.dial_pad_phone_text_size)
                .toFloat()
        )
        binding.fragmentDialPhoneNumber.addTextChangedListener(phoneNumberChangeListener)
    }
}
