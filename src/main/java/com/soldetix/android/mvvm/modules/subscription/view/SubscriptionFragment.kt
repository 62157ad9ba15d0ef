/*
 * Shows one subscription's details and lets the user activate or cancel it. The fragment gets its
 * Subscription from the arguments set by newInstance and passes it to a Koin-provided
 * SubscriptionViewModel, while an activity-scoped SharedViewModel receives the toolbar title and
 * the loading flag. onCreateView binds the views and registers the view model on the view
 * lifecycle. onViewCreated then observes the view model's loading, subscription and error LiveData
 * and redraws the views on each emission. Clicks open confirm dialogs, and a confirmed activation
 * leads to a billing web view.
 */
package com.soldetix.android.mvvm.modules.subscription.view

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nostra13.universalimageloader.core.ImageLoader
import com.soldetix.android.R
import com.soldetix.android.modules.payment.model.Transaction
import com.soldetix.android.mvvm.modules.subscription.model.Subscription
import com.soldetix.android.mvvm.modules.subscription.vm.SharedViewModel
import com.soldetix.android.mvvm.modules.subscription.vm.SubscriptionViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import com.soldetix.android.ui.activity.BillingWebviewActivity
import com.soldetix.android.ui.dialog.DialogBuilder
import com.soldetix.android.utils.ImageUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

class SubscriptionFragment : Fragment(), View.OnClickListener {

    /**
     * Read from the arguments that newInstance sets, so a re-created fragment has it too. The first
     * read is in onAttach, and the view model is built from it.
     */
    @Suppress("DEPRECATION")
    val data: Subscription by lazy { requireArguments().getSerializable(ARG_DATA) as Subscription }

    /**
     * Koin builds the view model with data as its parameter, so the arguments from newInstance
     * must already be set when this is first read.
     */
    private val viewModel: SubscriptionViewModel by viewModel { parametersOf(data) }
    /**
     * Scoped to the host activity, so the toolbar title and loading flag set here are seen by the
     * activity and any other fragment sharing it.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageViewFlag: ImageView
    private lateinit var textViewCountry: TextView
    private lateinit var textViewDescription: TextView
    private lateinit var textViewValue: TextView
    private lateinit var textViewAmount: TextView
    private lateinit var textViewNoDiscountAmount: TextView
    private lateinit var textViewAmountLabel: TextView
    private lateinit var textViewCaption: TextView
    private lateinit var activeLabel: View
    private lateinit var buttonActivate: Button
    private lateinit var textViewCancelBTN: TextView
    private lateinit var subsWelcomeOfferLabel: TextView
    private lateinit var termsLabel: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onAttach runs before the view exists, so the toolbar shows the welcome-offer or standard
        // title before any layout is drawn.
        val title = if (data.isWelcomeOffer) {
            context.getString(R.string.subs_welcome_offer)
        } else {
            context.getString(R.string.subs_subscription)
        }
        sharedViewModel.setToolbarTitle(title)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_subscription, container, false)

        imageViewFlag = fragmentView.findViewById(R.id.subs_flag)
        textViewCountry = fragmentView.findViewById(R.id.subs_country)
        textViewDescription = fragmentView.findViewById(R.id.subs_description)
        textViewValue = fragmentView.findViewById(R.id.subs_value)
        textViewAmount = fragmentView.findViewById(R.id.subs_amount)
        textViewNoDiscountAmount = fragmentView.findViewById(R.id.subs_no_discount_amount)
        textViewAmountLabel = fragmentView.findViewById(R.id.subs_amount_label)
        textViewCaption = fragmentView.findViewById(R.id.subs_caption)
        activeLabel = fragmentView.findViewById(R.id.subs_active)
        buttonActivate = fragmentView.findViewById(R.id.subs_activate_btn)
        buttonActivate.setOnClickListener(this)
        textViewCancelBTN = fragmentView.findViewById(R.id.subs_cancel_btn)
        subsWelcomeOfferLabel = fragmentView.findViewById(R.id.subs_welcome_offer_label)
        termsLabel = fragmentView.findViewById(R.id.terms_label)
        textViewCancelBTN.setOnClickListener(this)

        // Tied to the view lifecycle rather than the fragment's, so the view model's lifecycle
        // callbacks follow each created view.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The <u> tag makes HtmlCompat render the cancel text underlined.
        val cancel = "<u>${getString(R.string.subs_cancel)}</u>"
        textViewCancelBTN.text = HtmlCompat.fromHtml(cancel, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Decided from the fragment argument, not from the observed subscription, so later
        // emissions do not change it.
        subsWelcomeOfferLabel.visibility = if (data.isWelcomeOffer) View.VISIBLE else View.GONE
        termsLabel.text = data.disclaimer

        viewModel.isLoading.observe(viewLifecycleOwner, { loading ->
            sharedViewModel.setLoading(loading)
        })

        viewModel.getSubscription().observe(viewLifecycleOwner, { subscription ->
            subscription.country?.let { showFlag(it) }
            textViewCountry.text = subscription.name
            // A null volume shows as an empty text.
            textViewValue.text = subscription.volume?.toString() ?: ""
            textViewAmount.text = viewModel.formatAmount(subscription)
            // The label is reset on every emission before the discount and VAT steps, so repeated
            // emissions do not stack the VAT suffix.
            textViewAmountLabel.text = getString(R.string.subs_per_month)

            subscription.description?.let { description ->
                if (description.isNotEmpty()) {
                    textViewDescription.visibility = View.VISIBLE
                    textViewDescription.text = subscription.description
                }
            }

            // With a discount, the full price is shown struck through and the label becomes the
            // first-month text; ORing the flag keeps the view's other paint flags.
            if (subscription.discountAmount > .0f) {
                textViewNoDiscountAmount.text = viewModel.formatNoDiscountAmount(subscription)
                textViewNoDiscountAmount.visibility = View.VISIBLE
                textViewNoDiscountAmount.paintFlags = textViewNoDiscountAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                textViewAmountLabel.text = getString(R.string.subs_fist_month)
            }

            if (subscription.vat > 0) {
                // Appends the VAT suffix to whichever label was chosen, e.g. a discounted
                // subscription with VAT shows the first-month text followed by the excl-VAT text.
                textViewAmountLabel.text = "%s%s".format(textViewAmountLabel.text.toString(), getString(R.string.subs_excl_vat))
            }

            textViewCaption.text = viewModel.generateCaption(requireContext())

            activeLabel.visibility = if (subscription.autoRenew) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // INVISIBLE rather than GONE keeps the cancel button's space in the layout when
            // auto-renew is off.
            textViewCancelBTN.visibility = if (subscription.autoRenew) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // The activate button shows only when the subscription is neither archived nor
            // auto-renewing, e.g. archive=false and autoRenew=false gives VISIBLE.
            buttonActivate.visibility = if (subscription.archive || subscription.autoRenew) {
                View.GONE
            } else {
                View.VISIBLE
            }
        })
        // Each emitted error is handed with the context to ErrorHandler.
        viewModel.errors.observe(viewLifecycleOwner, { error ->
            ErrorHandler(requireContext(), error)
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Restores the generic subscriptions title that onAttach replaced.
        sharedViewModel.setToolbarTitle(getString(R.string.subs_title))
    }

    /**
     * Builds the remote flag URL from the configured prefix plus the ISO code and ".png". The
     * fallback drawable is looked up by name, e.g. "DE" gives f_de. getIdentifier returns 0 when
     * no such drawable exists.
     */
    private fun showFlag(countryIso: String) {
        val imageUrl = getString(R.string.flags_url_prefix) + countryIso + ".png"
        val def = resources.getIdentifier("f_" + countryIso.lowercase(Locale.ROOT), "drawable", requireContext().packageName)
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(imageUrl, imageViewFlag, ImageUtils.createDefImageOptions(def))
    }

    override fun onClick(v: View) {
        // Dispatches on the clicked view's id, and ids other than the two buttons are ignored.
        when {
            v.id == R.id.subs_activate_btn -> {
                DialogBuilder.showConfirm(
                    requireContext(),
                    getString(R.string.subs_activate_confirm), viewModel.getActivateConfirmDetailMessage(requireContext()), {
                        // Loading is switched on before activation starts and switched off in
                        // openBillingWebView once the request arrives.
                        sharedViewModel.setLoading(true)
                        viewModel.activate().observe(viewLifecycleOwner, { request ->
                            openBillingWebView(request)
                        })
                    },
                    getString(R.string.yes)
                )
            }
            v.id == R.id.subs_cancel_btn -> {
                DialogBuilder.showConfirm(
                    requireContext(),
                    getString(R.string.subs_cancel), getString(R.string.subs_cancel_confirm), {
                        // The view model's cancel runs only after the user confirms the dialog.
                        viewModel.cancel()
                    }
                )
            }
        }
    }

    /**
     * Opens the billing page for the activation request, then shows the activate button again and
     * clears the loading flag set in onClick.
     */
    private fun openBillingWebView(request: Transaction.Request) {
        val intent = BillingWebviewActivity.createIntent(request, requireContext())
        startActivity(intent)

        buttonActivate.visibility = View.VISIBLE
        sharedViewModel.setLoading(false)
    }

    companion object {
        private const val ARG_DATA = "data"

        /**
         * Puts the subscription in the arguments bundle under ARG_DATA, and data reads it back
         * with getSerializable and a cast to Subscription.
         */
        fun newInstance(data: Subscription): SubscriptionFragment {
            val fragment = SubscriptionFragment()
            fragment.arguments = bundleOf(ARG_DATA to data)

            return fragment
        }
    }
}
