/*
 * Shows a confirmation screen for activating a DID number. It lists two item rows, one for the
 * aNumber and one for the DID number with its country code and rate, and a button opens a confirm
 * dialog that starts activation. Arguments arrive as a parcelable ConfirmDIDFragmentArgs stored by
 * newInstance and read lazily. The fragment-scoped view model runs activation and reports errors,
 * while the activity-scoped SharedViewModel receives the loading state. Once activation emits, the
 * back stack is cleared and the host activity is asked to reload.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.soldetix.android.R
import com.soldetix.android.base.presentation.utils.withArguments
import com.soldetix.android.mvvm.core.errors.BadRequest
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model.ItemForwardModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.util.ItemViewForward
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm.ConfirmDIDFragmentViewModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm.SharedViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import com.soldetix.android.ui.dialog.DialogBuilder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bundle key written by newInstance and read back by args; both sides must use the same constant.
 */
private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"

class ConfirmDIDFragment : Fragment(), View.OnClickListener {

  private lateinit var linearLayout: LinearLayout
  /**
   * Lazy, so the bundle is read on first use rather than at construction, when no arguments are
   * attached yet.
   */
  private val args by lazy {
    val bundle = requireArguments()

    // API 33 and later use the typed getParcelable overload; older versions fall back to the
    // untyped call and a safe cast, so a wrong type also yields null.
    val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      bundle.getParcelable(FRAGMENT_ARGS, ConfirmDIDFragmentArgs::class.java)
    } else {
      @Suppress("DEPRECATION")
      bundle.getParcelable(FRAGMENT_ARGS) as? ConfirmDIDFragmentArgs
    }

    // A missing or mistyped parcelable fails fast with IllegalStateException instead of rendering
    // empty rows.
    if (args != null) args
    else error("Bundle parcelable with $FRAGMENT_ARGS not found.")
  }

  private val viewModel: ConfirmDIDFragmentViewModel by viewModel()
  private val sharedViewModel: SharedViewModel by activityViewModel()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_forward_confirm_did, container, false)

    view.apply {
      linearLayout = findViewById(R.id.linearLayout)
      findViewById<Button>(R.id.button).setOnClickListener(this@ConfirmDIDFragment)
    }

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
    // recreated view does not get duplicate callbacks.
    viewModel.errors.observe(viewLifecycleOwner) {
      ErrorHandler(requireContext(), it)

      // These activation error codes close the screen
      if (it is BadRequest) {
        when (it.error?.code) {
          2001, 2002, 2003 -> activity?.onBackPressed()
        }
      }

    }
  }

  override fun onStart() {
    super.onStart()
    // onStart runs again after the app returns from the background, so the rows are cleared first;
    // otherwise each return would add two more rows.
    linearLayout.removeAllViews()
    initializeItem(
        this.requireContext(),
        context?.getString(R.string.forward_landing_title),
        ItemForwardModel(
            args.didModel.aNumber,
            null,
            null,
            null
        )
    )
    initializeItem(
        this.requireContext(),
        context?.getString(R.string.forward_confirm_did_new_number),
        ItemForwardModel(
            args.didModel.didNumber,
            null,
            args.didModel.countryCode,
            args.didModel.rate
        )
    )
  }

  private fun initializeItem(
    context: Context,
    title: String? = null,
    itemData: ItemForwardModel
  ) {
    // The row receives a field-by-field copy of itemData rather than the caller's instance.
    val itemView = ItemViewForward(
        context, title, itemData.run {
      ItemForwardModel(
          aNumber,
          didNumber,
          countryCode,
          rate
      )
    }, null
    )
    linearLayout.addView(itemView.rootView)
  }

  override fun onClick(v: View?) {
    // The message is formatted with the fixed argument "1"; the lambda runs only when the user
    // confirms.
    DialogBuilder.showConfirm(requireContext(),
        getString(R.string.forward_did_activate_title, args.contactData.displayNumber),
        SpannableString(
            getString(
                R.string.forward_did_activate_message,
                "1"
            )
        ),
        {
          viewModel.isLoading.observe(viewLifecycleOwner) {
            sharedViewModel.setLoading(it)
          }
          // Any emission from the returned LiveData triggers fetchAccountDID; its value is not
          // inspected.
          viewModel.activateDID(args.contactData.msisdn).observe(viewLifecycleOwner) {
            fetchAccountDID()
          }
        }, getString(R.string.subs_activate)
    )
  }

  private fun fetchAccountDID() {
    val activity: FragmentActivity? = activity
    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, not just this
    // fragment.
    activity?.supportFragmentManager?.popBackStack(
        null, FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
    if (activity is ForwardActivity) {
      activity.fetchAccountDID()
    } else {
      // Outside ForwardActivity nothing else will refresh and clear the loading flag, so it is
      // reset here.
      sharedViewModel.setLoading(false)
    }
  }

  companion object {
    fun newInstance(args: ConfirmDIDFragmentArgs) = ConfirmDIDFragment().withArguments(
        FRAGMENT_ARGS to args
    )
  }
}
