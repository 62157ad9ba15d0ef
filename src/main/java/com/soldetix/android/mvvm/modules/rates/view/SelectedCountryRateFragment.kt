/*
 * Shows one country's calling rates: its flag and name, mobile and landline minimum prices, the
 * user's balance, a three-way top-up amount chooser and a price row for each contact. The
 * arguments arrive as a parcelable under FRAGMENT_ARGS and are turned into a RateByCountryModel.
 * That model is passed to a Koin-provided SelectedCountryRateViewModel, while the activity-scoped
 * RateViewModel supplies payment settings and receives this screen's loading state. Tapping an
 * amount stores selectedAmountIndex and recomputes the minute texts; the top-up button opens
 * PaymentActivity with that index. The fragment stays on EventBus from onAttach to onDestroy, so a
 * successful purchase result refreshes the balance.
 */
package com.soldetix.android.mvvm.modules.rates.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.transition.Fade
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.android.R
import com.soldetix.android.base.presentation.utils.withArguments
import com.soldetix.android.dao.RatesOffersHelper
import com.soldetix.android.dao.Settings
import com.soldetix.android.databinding.FragmentSelectedCountryRateBinding
import com.soldetix.android.model.event.PurchaseResultEvent
import com.soldetix.android.modules.payment.PaymentActivity
import com.soldetix.android.modules.payment.model.Sku
import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel
import com.soldetix.android.mvvm.modules.rates.transaction.RateTransition
import com.soldetix.android.mvvm.modules.rates.vm.RateViewModel
import com.soldetix.android.mvvm.modules.rates.vm.SelectedCountryRateViewModel
import com.soldetix.android.ui.adapter.ViewHelper
import com.soldetix.android.utils.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectedCountryRateFragment : Fragment(), View.OnClickListener {

    private val binding by viewBinding<FragmentSelectedCountryRateBinding>()

    /**
     * Resolved lazily on first use and throws if the bundle has no entry under FRAGMENT_ARGS, so
     * the fragment must be built through newInstance.
     */
    private val args: SelectedCountryRateFragmentArgs by lazy {
        val bundle = requireArguments()
        // On API 33 and above the typed getter is used; older versions use the untyped getter with
        // a safe cast, which yields null for a wrong type.
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(FRAGMENT_ARGS, SelectedCountryRateFragmentArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(FRAGMENT_ARGS) as? SelectedCountryRateFragmentArgs
        }
        parcelable ?: error("Bundle parcelable with FRAGMENT_ARGS not found.")
    }

    private val sharedViewModel: RateViewModel by activityViewModels()

    /**
     * The parameter lambda reads args, so the view model depends on the arguments bundle being
     * present when it is first accessed.
     */
    private val viewModel: SelectedCountryRateViewModel by viewModel(
        parameters = { parametersOf(args.model.toRateByCountryModel()) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The layout is inflated by hand, and the binding delegate is resolved from this view, so
        // binding is used only from onViewCreated onward.
        return inflater.inflate(R.layout.fragment_selected_country_rate, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The guard skips a second registration if the fragment is attached again, because
        // EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialsItemViews(view)

        // Loading is forwarded to the activity-scoped view model so the host can show a shared
        // progress state.
        viewModel.isLoading.observe(viewLifecycleOwner, {
            sharedViewModel.setLoading(it)
        })

        initializeHead()
        // Without payment settings the chooser stays hidden and no minutes are computed. The
        // returned listener is never invoked: the apply block only seeds the minute texts with the
        // product at the topup_amount_def_index resource index, leaving selectedAmountIndex and
        // the button styles unchanged.
        sharedViewModel.paymentSettings?.let { paymentSettings ->
            initializeAmountChooser(paymentSettings.products).apply {
                viewModel.updateMinutes(paymentSettings.products[resources.getInteger(R.integer.topup_amount_def_index)].amount)
            }
        }
        initializeContacts()
    }

    private fun initialsItemViews(view: View) {
        binding.buttonTopUp.setOnClickListener(this)

        view.findViewById<View>(R.id.back).setOnClickListener(this)

    }

    private fun initializeHead() {
        // The flag is set only for a non-null resource id, and the contacts title text is set only
        // when a display name exists.
        viewModel.getCountryFlag(viewModel.model.country)?.let { binding.imageViewFlag.setImageResource(it) }
        viewModel.getCountryDisplayName(viewModel.model.country)?.let {
            binding.textViewCountry.text = it
            binding.textViewContactsTitle.text = getString(R.string.prices_contacts_title)
        }

        // A row stays hidden unless its rate is positive; for example, a landlineMinRate of 0
        // keeps both the landline row and the divider hidden.
        if (viewModel.model.mobileMinRate > 0) {
            initializeMobile(viewModel.model.mobileMinRate)
        }
        if (viewModel.model.landlineMinRate > 0) {
            initializeLandLine(viewModel.model.landlineMinRate)
        }

        // The same balance formatting runs again in onPurchaseResultEvent after a successful
        // purchase.
        ViewHelper.setFormattedBalance(binding.textViewBalance, viewModel.getUserBalance())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onAttach.
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> (activity as AppCompatActivity).onBackPressed()
            R.id.buttonTopUp -> {

                // The purchase source is recorded before launch, and the chosen index travels to
                // PaymentActivity under "choosed_amount_index".
                Settings.getInstance().setPurchaseSource("CountryRates")
                val intent = Intent(activity, PaymentActivity::class.java)
                intent.putExtra("choosed_amount_index", viewModel.selectedAmountIndex)
                intent.putExtra("source", "rates")
                startActivity(intent)
            }
        }
    }

    private fun initializeMobile(rate: Float) {
        binding.linearLayoutMobile.visibility = View.VISIBLE
        binding.textViewPriceMobile.text = getString(R.string.rate_price_for_country_from, rate.toString())
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.getMinutesMobileText().observe(viewLifecycleOwner, {
            binding.textViewMinutesMobile.text = it
        })
    }

    private fun initializeLandLine(rate: Float) {
        binding.linearLayoutLandline.visibility = View.VISIBLE
        binding.ratesDivider.visibility = View.VISIBLE
        binding.textViewPriceLandline.text = getString(R.string.rate_price_for_country_from, rate.toString())
        viewModel.getMinutesLandLineText().observe(viewLifecycleOwner, {
            binding.textViewMinutesLandline.text = it
        })
    }

    /**
     * Expects at least three products, since indexes 0 to 2 are read directly and a shorter list
     * throws. The returned index-1 listener is a new object attached to no view.
     */
    private fun initializeAmountChooser(products: List<Sku>): View.OnClickListener {
        binding.linearLayoutAmountChooser.visibility = View.VISIBLE
        binding.textViewCountryRatesTopUpAmount0.setOnClickListener(amountChooserClickListener(0, products))
        binding.textViewCountryRatesTopUpAmount1.setOnClickListener(amountChooserClickListener(1, products))
        binding.textViewCountryRatesTopUpAmount2.setOnClickListener(amountChooserClickListener(2, products))

        // The format adds a literal dollar sign, so a formattedAmount of "4.99" shows as "$4.99".
        binding.textViewCountryRatesTopUpAmount0.text = String.format("$%s", products[0].formattedAmount)
        binding.textViewCountryRatesTopUpAmount1.text = String.format("$%s", products[1].formattedAmount)
        binding.textViewCountryRatesTopUpAmount2.text = String.format("$%s", products[2].formattedAmount)
        return amountChooserClickListener(1, products)
    }

    private fun amountChooserClickListener(index: Int, products: List<Sku>) =
        View.OnClickListener { v ->
            viewModel.selectedAmountIndex = index
            // Exactly one of the three buttons gets the selected style, matching the tapped index.
            setSelected(binding.textViewCountryRatesTopUpAmount0, index == 0)
            setSelected(binding.textViewCountryRatesTopUpAmount1, index == 1)
            setSelected(binding.textViewCountryRatesTopUpAmount2, index == 2)
            val amount = products[index].amount
            // The chooser background marks the selected segment: index 0 is left, 1 is middle, and
            // any other index is right.
            binding.linearLayoutAmountChooser
                .setBackgroundResource(
                    when (index) {
                        0 -> R.drawable.choose_payment_left
                        1 -> R.drawable.choose_payment_mid
                        else -> R.drawable.choose_payment_right
                    }
                )
            viewModel.updateMinutes(amount)
        }

    private fun initializeContacts() {
        // Each non-empty emission appends rows without clearing earlier ones, and an empty list
        // removes all rows.
        viewModel.getContacts(RatesOffersHelper(requireContext()), viewModel.model.country).observe(viewLifecycleOwner, {
            if (it.isNotEmpty()) {
                var index = 0
                it.forEach { contact ->
                    val contactRowView = layoutInflater
                        .inflate(R.layout.prices_contact_item, null)
                    // The counter is incremented before use, so the first row is odd (background),
                    // the second even (background_white), and so on.
                    index++
                    contactRowView.findViewById<TextView>(R.id.name).text = contact.displayName
                    contactRowView.findViewById<TextView>(R.id.price).text =
                        viewModel.getFormattedPrice(contact.phone.price, false)
                    // Alternate row backgrounds
                    contactRowView.setBackgroundColor(
                        resources.getColor(
                            if (index % 2 == 1) R.color.background else R.color.background_white
                        )
                    )
                    binding.linearLayoutContacts.addView(contactRowView)
                }
                // The title is shown only once at least one contact row exists.
                binding.textViewContactsTitle.visibility = View.VISIBLE
            } else {
                binding.linearLayoutContacts.removeAllViews()
            }
        })
    }

    /**
     * Assumes the view is a TextView, since all three chooser buttons are; any other view would
     * fail the cast.
     */
    private fun setSelected(v: View, selecte: Boolean) {
        (v as TextView).setTextAppearance(requireContext(), if (selecte) R.style.AmountChooserSelected else R.style.AmountChooserUnselected)
    }

    /**
     * Copies the parcelable argument fields one to one into the model the view model is built
     * with.
     */
    private fun RateByCountryModelArgs.toRateByCountryModel() =
        RateByCountryModel(country, mobileMinRate, landlineMinRate, code)

    /**
     * Delivered on the main thread so the balance view can be updated directly; a null event or a
     * failed purchase changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseResultEvent(event: PurchaseResultEvent?) {
        Log.d("PurchaseResultEvent $event")
        if (event?.isSuccess == true) {
            ViewHelper.setFormattedBalance(binding.textViewBalance, viewModel.getUserBalance())
        }
    }

    companion object {
        private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"

        /**
         * Stores the arguments under FRAGMENT_ARGS, which args reads later, and sets the
         * shared-element and fade transitions used when entering and returning.
         */
        fun newInstance(args: SelectedCountryRateFragmentArgs) =
            SelectedCountryRateFragment().withArguments(
                FRAGMENT_ARGS to args
            ).apply {
                sharedElementEnterTransition = RateTransition()
                enterTransition = Fade()
                sharedElementReturnTransition = RateTransition()
            }
    }
}
