/*
 * Builds a menu screen from a subclass's fixed list of item groups, filtered and marked by feature
 * flags held in an activity-scoped SharedViewModel, and routes item taps to screens by feature
 * key. On attach the fragment pushes its toolbar title and hides the dial pad through the shared
 * view model. onViewCreated then looks up the container layout, and only after that may
 * initializeMenu or refreshMenu run. Each rebuild clears the container and renders every group as
 * a title plus either a vertical list of item views or a three-column grid. Subclasses decide what
 * a tap does, usually by passing the key to openFeature.
 */
package com.soldetix.android.mvvm.modules.main.core.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldetix.andorid.ui.sms.SmsFeature
import com.soldetix.android.R
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.modules.payment.PaymentForFriendActivity
import com.soldetix.android.modules.reward.tester.TesterActivity
import com.soldetix.android.mvvm.core.BaseFragment
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.cashback.view.CashbackActivity
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view.ForwardActivity
import com.soldetix.android.mvvm.modules.main.core.adapter.ServiceGroupAdapter
import com.soldetix.android.mvvm.modules.main.core.model.FeatureModel
import com.soldetix.android.mvvm.modules.main.core.model.ItemGridModel
import com.soldetix.android.mvvm.modules.main.core.model.ItemGroup
import com.soldetix.android.mvvm.modules.main.core.utils.MenuTypes
import com.soldetix.android.mvvm.modules.main.core.vm.SharedViewModel
import com.soldetix.android.mvvm.modules.main.get_free_credits.view.GetBonusActivity
import com.soldetix.android.mvvm.modules.main.settings.profile.view.ProfileActivity
import com.soldetix.android.mvvm.modules.others.remitly.view.RemitlyActivity
import com.soldetix.android.mvvm.modules.rates.view.RatesActivity
import com.soldetix.android.mvvm.modules.subscription.view.SubscriptionActivity
import com.soldetix.android.mvvm.repository.FeatureRepository
import com.soldetix.android.mvvm.utils.custom_components.main_item_view.MainItemListView
import com.soldetix.android.ui.activity.PromoCodeActivity
import com.soldetix.android.ui.activity.SupportActivity
import com.soldetix.android.ui.dialog.RateUsDialog

import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

/**
 * Subclasses supply the layout, the menu data, how it is drawn, the container's ID and the toolbar
 * title.
 */
abstract class BaseHomeMenuFragment<VM : BaseViewModel>(private val layoutResID: Int, private val mVModelClass: Class<VM>) : BaseFragment<VM>(layoutResID, mVModelClass) {
    /**
     * Scoped to the host activity, so sibling fragments see the same toolbar, dial pad and
     * feature-flag state.
     */
    protected val sharedViewModel: SharedViewModel by activityViewModels()
    private val analyticsFeatureServices: AnalyticsFeatureServices by inject()
    private val clevertapFeature: ClevertapFeature by inject()
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var linearLayout: LinearLayout

    /**
     * Groups render in this order; each item's feature key is looked up in the flag map and
     * reported back on click.
     */
    abstract val menuList: ArrayList<ItemGroup>
    abstract val menuType: MenuTypes
    /**
     * Must name a LinearLayout inside the inflated layout, since onViewCreated assigns the lookup
     * to linearLayout.
     */
    abstract val mainLinearLayoutID: Int
    abstract val toolBarTitle: String

    /**
     * Runs before any view exists, so the toolbar title and hidden dial pad are set each time the
     * fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedViewModel.setToolBarTitle(toolBarTitle)
        sharedViewModel.setDialPadVisibility(false)
    }

    /**
     * Left empty: menu views are built in doInitializeMenu instead.
     */
    override fun initialsItemViews(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayout = view.findViewById(mainLinearLayoutID)
    }

    /**
     * Uses viewLifecycleOwner, so this must be called once the view exists; every non-null
     * emission rebuilds the whole menu and null emissions are skipped.
     */
    fun initializeMenu() {
        sharedViewModel.featuresLiveData.observe(viewLifecycleOwner) { it ->
            it?.let {
                doInitializeMenu(it)
            }
        }
    }

    /**
     * Clearing first keeps repeated emissions from stacking duplicate groups; any menuType other
     * than LIST draws the grid.
     */
    private fun doInitializeMenu(menuInfo: HashMap<String, FeatureModel>) {
        linearLayout.removeAllViews()
        if (menuType == MenuTypes.LIST) {
            initializeListMenu(menuList, menuInfo)
        } else {
            initializeGridMenu(menuList, menuInfo)
        }
    }

    /**
     * Rebuilds the menu from the current feature states
     */
    fun refreshMenu() {
        (sharedViewModel.featuresLiveData.value as HashMap<String, FeatureModel>?)?.let {
            // Reads the current flag map at once; if none has been posted yet, nothing is rebuilt.
            doInitializeMenu(it)
        }
    }

    private fun initializeGridMenu(
        menuArrayList: ArrayList<ItemGroup>,
        features: HashMap<String, FeatureModel> = hashMapOf()
    ) {
        for (group in menuArrayList) {
            // Inflated against linearLayout without attaching, so its layout params come from the
            // container, then added by hand.
            layoutInflater.inflate(R.layout.main_item_group, linearLayout, false).apply {
                findViewById<TextView>(R.id.textViewTitle).text = group.title
                linearLayout.addView(this)
            }
            // A key missing from the map counts as enabled and not accented; e.g. with only
            // cashback mapped to enabled=false, the cashback item is dropped and all others show.
            val items = group.items.map {
                // apply dynamic features enable
                it.copy(
                    isEnable = features[it.feature]?.enabled ?: true,
                    accent = features[it.feature]?.accent ?: false
                )
            }.map {
                // Wraps each remaining item with null as the second argument.
                ItemGridModel(it, null)
            }.filterIndexed { _, itemGridModel ->
                itemGridModel.itemMenu.isEnable
            }
            // The layout's root must be a RecyclerView, or the cast below throws
            // ClassCastException.
            layoutInflater.inflate(R.layout.main_item_recyclerview, linearLayout, false)
                .let {
                    it as RecyclerView
                    // Three columns: seven enabled items lay out as rows of 3, 3 and 1.
                    it.layoutManager = GridLayoutManager(requireContext(), 3)
                    // The feature key comes from the clicked view's tag; a null tag becomes the
                    // string "null", which openFeature matches to nothing.
                    it.adapter = ServiceGroupAdapter(items) { v ->
                        v?.let { onItemMenuClick(it.tag.toString()) }
                    }
                    linearLayout.addView(it)
                }
        }
    }

    private fun initializeListMenu(
            menuArrayList: ArrayList<ItemGroup>,
            features: HashMap<String, FeatureModel> = hashMapOf()
    ) {
        for (group in menuArrayList) {
            // Same group header as the grid, but inflated with no parent before being added.
            layoutInflater.inflate(R.layout.main_item_group, null).apply {
                findViewById<TextView>(R.id.textViewTitle).text = group.title
                linearLayout.addView(this)
            }
            // Same defaulting as the grid; disabled items are filtered out here.
            val items = group.items.map {
                // apply dynamic features enable
                it.copy(
                    isEnable = features[it.feature]?.enabled ?: true,
                    accent = features[it.feature]?.accent ?: false
                )
            }.filterIndexed { _, itemGridModel ->
                itemGridModel.isEnable
            }
            items.forEach { itemMenu ->
                val unViewed = itemMenu.isUnViewed
                if (itemMenu.isEnable) {
                    layoutInflater.let {
                        // Builds each row from the inflater, icon, title, unviewed flag and badge
                        // flag; its click callback turns the view's tag into the feature key.
                        MainItemListView(
                            it,
                            itemMenu.icon,
                            itemMenu.title,
                            { v ->
                                v?.let { onItemMenuClick(it.tag.toString()) }
                            },
                            unViewed,
                            itemMenu.badgeIsVisible,
                            null
                        )
                    }.apply {
                        // Stores the feature key as the tag that the click callback converts back
                        // to a string.
                        this.tag = itemMenu.feature
                        // The row's rootView is what goes into the container, not the
                        // MainItemListView object.
                        linearLayout.addView(rootView)
                    }
                }
            }
        }
    }

    /**
     * Called with the tapped item's feature key from both the list and grid layouts.
     */
    abstract fun onItemMenuClick(feature: String)

    /**
     * Unknown keys are ignored; when the fragment has no activity, most branches do nothing
     * because of the safe calls.
     */
    fun openFeature(feature: String, resultLauncher: ActivityResultLauncher<Intent>? = null) {
        when (feature) {
            "friend_topup" -> {
                activity?.startActivity(
                    Intent(
                        activity,
                        PaymentForFriendActivity::class.java
                    )
                        .setAction("com.soldetix.action.YOLLA_TOPUP")
                )
            }

            "mobile_topup" -> {
                activity?.startActivity(
                    Intent(
                        activity,
                        PaymentForFriendActivity::class.java
                    )
                        .setAction("com.soldetix.action.MOBILE_TOPUP")
                )
            }

            "cashback" -> {
                activity?.startActivity(
                    Intent(
                        activity,
                        CashbackActivity::class.java
                    )
                )
            }

            "rate" -> {
                RateUsDialog(activity).show()
            }

            "news" -> {
                showAppInbox()
            }

            "help" -> {
                activity?.startActivity(Intent(activity, SupportActivity::class.java))
            }

            "sms_menu" -> {
                // Logs the tap before resolving SmsFeature from this fragment's Koin scope, then
                // starts its intent from the fragment itself.
                analyticsFeatureServices.smsMenuClicked()
                val smsFeature = getKoinScope().get<SmsFeature>()
                activity?.let {
                    startActivity(smsFeature.getActivityIntent(it))
                }
            }

            "settings" -> {
                // Only this branch uses resultLauncher, so ProfileActivity can return a result;
                // with a null launcher nothing opens.
                resultLauncher?.launch(
                    Intent(
                        activity,
                        ProfileActivity::class.java
                    )
                )
            }

            "promocode" -> {
                activity?.startActivity(
                    Intent(
                        activity,
                        PromoCodeActivity::class.java
                    )
                )
            }

            "menu_account_view_activity_history" -> {
                // Resolved lazily through the global Koin context; when cabinetUrl is null the tap
                // does nothing.
                val featureRepository: FeatureRepository by KoinJavaComponent.inject(FeatureRepository::class.java)
                val cabinetUrl = featureRepository.cabinetUrl
                if (cabinetUrl != null) {
                    // ACTION_VIEW with the URL leaves the choice of app to the system.
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(cabinetUrl)
                    activity?.startActivity(i)
                }
            }

            "friends_and_get_bonus",
            "friends" -> {
                // Both keys open GetBonusActivity.
                activity?.startActivity(
                    Intent(
                        activity,
                        GetBonusActivity::class.java
                    )
                )
            }

            "prices" -> {
                activity?.startActivity(
                    Intent(
                        activity,
                        RatesActivity::class.java
                    )
                )
            }

            "shared_did" -> {
                activity?.startActivity(
                    Intent(
                        activity,
                        ForwardActivity::class.java
                    )
                )
            }

            "remitly" -> {
                activity?.startActivity(Intent(activity, RemitlyActivity::class.java))
            }

            "subscriptions" -> {
                activity?.startActivity(Intent(activity, SubscriptionActivity::class.java))
            }

            "testing_programm" -> {
                activity?.startActivity(Intent(activity, TesterActivity::class.java))
            }
        }
    }

    private fun showAppInbox() {
        // requireContext throws if the fragment is detached; otherwise the inbox opens and the
        // visit is then logged.
        clevertapFeature.showAppInbox(requireContext())
        analyticsFeatureServices.whatsNewVisited()
    }
}
