/*
 * Shows a list of subscriptions, with one tappable row for each subscription that has a country,
 * and opens the detail screen for the tapped one. The view model supplies the list, a loading
 * flag, errors and the retry panel's visibility. Observers wired in onViewCreated pass loading to
 * the activity-scoped shared view model and pass errors to ErrorHandler. All rows are rebuilt from
 * scratch on each list emission. A tap on the retry button hides the panel and requests the list
 * again, while a tap on a row reports its country and swaps in the detail fragment.
 */
package com.soldetix.android.mvvm.modules.subscription.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.nostra13.universalimageloader.core.ImageLoader
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.subscription.model.Subscription
import com.soldetix.android.mvvm.modules.subscription.vm.SharedViewModel
import com.soldetix.android.mvvm.modules.subscription.vm.SubscriptionsViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import com.soldetix.android.utils.ImageUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionsFragment : Fragment(), View.OnClickListener {
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    private val viewModel by viewModel<SubscriptionsViewModel>()
    private lateinit var linearLayoutSubList: LinearLayout
    private lateinit var retryItemView: View

    /**
     * Nothing here needs a view, since the view fields are only assigned later in onCreateView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        viewModel.onSubscriptionVisited()

        sharedViewModel.setToolbarTitle(getString(R.string.subs_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_subscriptions, container, false)

        linearLayoutSubList = view.findViewById(R.id.subs_list)
        retryItemView = view.findViewById(R.id.retryItemView)
        // The fragment handles both the retry button and every row click itself, telling them
        // apart by view id in onClick.
        view.findViewById<Button>(R.id.buttonRetryRequest).setOnClickListener(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeObservers()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonRetryRequest -> {
                // The panel is hidden before the new request, so it stays hidden unless the view
                // model makes it visible again.
                viewModel.retryItemViewVisibility.value = View.GONE
                getSubscription()
            }
            R.id.item -> {
                // The tag was set to the row's Subscription in createItemView, which builds rows
                // only for a non-empty country, so the !! holds for these rows.
                val selectedSubscription = v.tag as Subscription

                viewModel.onSubscriptionSelected(selectedSubscription.country!!)
                openSubscription(selectedSubscription)
            }
        }
    }

    private fun initializeObservers() {
        viewModel.retryItemViewVisibility.observe(viewLifecycleOwner) {
            retryItemView.visibility = it
        }
        viewModel.errors.observe(viewLifecycleOwner) { errorResponse ->
            ErrorHandler(requireContext(), errorResponse)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            sharedViewModel.setLoading(isLoading)
        }

        // The list is requested only here, once the view lifecycle exists, because its observer is
        // bound to viewLifecycleOwner.
        getSubscription()
    }

    private fun getSubscription() {
        viewModel.getSubscriptions().observe(viewLifecycleOwner) { subscriptions ->
            // Clear views
            linearLayoutSubList.removeAllViews()

            // Subscriptions for which createItemView returns null are skipped, so the list can
            // hold fewer rows than the emitted subscriptions.
            subscriptions.forEach { subscription ->
                createItemView(subscription)?.let { linearLayoutSubList.addView(it) }
            }
        }
    }

    private fun createItemView(subscription: Subscription): View? {
        // Subscriptions without a country get no item
        if (subscription.country.isNullOrEmpty()) return null

        // The row is inflated with a null parent and is attached to the list later, in
        // getSubscription.
        val view = layoutInflater.inflate(R.layout.country_price_item, null)

        view.findViewById<TextView>(R.id.country).text = subscription.name
        view.findViewById<TextView>(R.id.price).text =
            getString(
                R.string.subs_item_caption,
                subscription.volume,
                viewModel.formatAmount(subscription)
            )

        // The flag URL is the prefix string plus the country code and ".png", so country "DE"
        // gives prefix + "DE.png". The default image is the drawable named "f_" plus the
        // lowercased code, here f_de.
        ImageLoader.getInstance().displayImage(
            getString(R.string.flags_url_prefix) + subscription.country + ".png",
            view.findViewById<ImageView>(R.id.flag),
            ImageUtils.createDefImageOptions(
                resources.getIdentifier(
                    "f_${subscription.country!!.lowercase()}",
                    "drawable",
                    requireActivity().packageName
                )
            )
        )

        view.findViewById<View>(R.id.item).apply {
            tag = subscription
            setOnClickListener(this@SubscriptionsFragment)
        }

        return view
    }

    private fun openSubscription(data: Subscription) {
        parentFragmentManager.beginTransaction().apply {
            // Adding to the back stack lets Back return to this list, which recreates its view and
            // so reloads the subscriptions through onViewCreated.
            replace(R.id.fragment_container_view, SubscriptionFragment.newInstance(data))
            addToBackStack(null)
            commit()
        }
    }
}
