/*
 * Shows the account screen: avatar, name, phone, balance with a local-currency subtitle, bonus
 * count, a banner strip and the menu list built by BaseHomeMenuFragment from the view model's
 * groups. onAttach registers the activity-result launcher and checks for unconsumed purchases.
 * onViewCreated binds the views and subscribes to the view model's LiveData, all tied to
 * viewLifecycleOwner. onResume asks the view model whether the balance changed, and that answer
 * reaches the screen through balanceUpdated. Menu and profile taps open features through the
 * launcher, so their results return to onActivityResult, where result code 100 refreshes the
 * profile fields and the SIP registration.
 */
package com.soldetix.android.mvvm.modules.main.account.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.FacebookSdk
import com.nostra13.universalimageloader.core.ImageLoader
import com.soldetix.andorid.ui.banners.UiBannersFeature
import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.asynctask.UpdateBalanceTask
import com.soldetix.android.modules.payment.PaymentActivity
import com.soldetix.android.mvvm.modules.billing.helper.GooglePlayPurchaseConsumer
import com.soldetix.android.mvvm.modules.main.account.vm.AccountViewModel
import com.soldetix.android.mvvm.modules.main.core.model.ItemGroup
import com.soldetix.android.mvvm.modules.main.core.utils.MenuTypes
import com.soldetix.android.mvvm.modules.main.core.view.BaseHomeMenuFragment
import com.soldetix.android.ui.adapter.ViewHelper
import org.koin.android.ext.android.inject

class AccountFragment :
    BaseHomeMenuFragment<AccountViewModel>(R.layout.fragment_main_account, AccountViewModel::class.java),
    View.OnClickListener,
    ActivityResultCallback<ActivityResult> {

    private val bannersUiFeature: UiBannersFeature by inject()

    private lateinit var circleImageView: ImageView
    private lateinit var textViewName: TextView
    private lateinit var textViewPhone: TextView
    private lateinit var textViewBalance: TextView
    private lateinit var textViewBalanceSubTitle: TextView
    private lateinit var balanceProgress: ProgressBar
    private lateinit var bonusesCount: TextView
    private lateinit var avatarBadge: ImageView
    /**
     * Assigned in onAttach because registerForActivityResult must be called before the fragment
     * reaches STARTED; registering on a click would throw.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private var googlePlayPurchaseConsumer: GooglePlayPurchaseConsumer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            this)
        // Runs the unconsumed-purchase check on every attach, not only on first creation.
        googlePlayPurchaseConsumer = GooglePlayPurchaseConsumer(context).also {
            it.checkUnconsumedPurchases()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        circleImageView = view.findViewById(R.id.circleImageView)
        textViewName = view.findViewById(R.id.textViewName)
        textViewPhone = view.findViewById(R.id.textViewPhone)
        textViewBalance = view.findViewById(R.id.textViewBalance)
        textViewBalanceSubTitle = view.findViewById(R.id.textViewBalanceSubTitle)
        balanceProgress = view.findViewById(R.id.balanceProgress)
        bonusesCount = view.findViewById(R.id.bonusesCount)
        avatarBadge = view.findViewById(R.id.avatarBadge)
        view.findViewById<LinearLayout>(R.id.buttonTopUp).setOnClickListener(this)
        view.findViewById<View>(R.id.linearLayoutBalance).setOnClickListener(this)
        view.findViewById<View>(R.id.frameLayoutProfile).setOnClickListener(this)
        // "settings" is the feature key that onItemMenuClick receives for profile taps; setViewed
        // uses the same key to find the matching menu row.
        view.findViewById<View>(R.id.frameLayoutProfile).tag = "settings"
        textViewName.text = viewModel.getUserName(requireContext())
        textViewPhone.text = viewModel.displayNumber
        viewModel.avatarBadgeIsVisible.observe(viewLifecycleOwner) {
            avatarBadge.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.supportBadgeIsVisible.observe(viewLifecycleOwner) {
            // Any change to the support badge flag re-renders the whole menu through the base
            // class rather than toggling a single view.
            refreshMenu()
        }
        initializeUserPhoto()
        // Shows the current balance at once; later changes arrive through balanceUpdated, which
        // also plays the change animation.
        initializeBalance(viewModel.getBalance())
        viewModel.bonusesCount.observe(viewLifecycleOwner) {
            // A count of zero or less hides the counter instead of showing "0".
            if (it > 0) {
                bonusesCount.visibility = View.VISIBLE
                bonusesCount.text = it.toString()
            } else {
                bonusesCount.visibility = View.GONE
            }
        }
        viewModel.balanceUpdated.observe(viewLifecycleOwner) {
            initializeBalance(it)
            textViewBalance.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.balance_changed_anim))
        }
        initializeMenu()
        // A balance fetch happens only when the returned LiveData emits true; false emissions do
        // nothing.
        viewModel.checkDoesNeedUpdateBalance().observe(viewLifecycleOwner) {
            if (it) {
                fetchBalance()
            }
        }
        // Replaces the banners container on each view creation, so a recreated view does not stack
        // duplicate banner fragments.
        childFragmentManager.beginTransaction()
            .replace(R.id.banners_container, bannersUiFeature.getFragment(
                UiBannersScreenArgs(
                    uid = "settings"
                )
            ))
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a balance updated elsewhere is shown and animated when the user
        // returns.
        viewModel.checkIsBalanceChanged()
    }

    override fun onActivityResult(result: ActivityResult) {
        // Only result code 100 is handled; every other result, including cancel, is ignored.
        if (result.resultCode == 100) {
            result.data?.let {
                if (it.hasExtra("USER_NAME")) {
                    textViewName.text = viewModel.getUserName(requireContext())
                }
                if (it.hasExtra("USER_PHOTO")) {
                    initializeUserPhoto()
                }
            }
            // Registers SIP at once, then refreshes the registration after 3000 ms on the current
            // thread's looper; if the thread has no looper, the delayed refresh is skipped.
            App.getSipMgr(FacebookSdk.getApplicationContext()).register()
            Looper.myLooper()?.let { looper ->
                Handler(looper).postDelayed({
                    App.getSipMgr(FacebookSdk.getApplicationContext()).refreshRegistraion()
                }, 3000)
            }
            // The phone text is refreshed on every code-100 result, even when the extras carry no
            // name or photo flag.
            textViewPhone.text = viewModel.displayNumber
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Ignores clicks while the fragment is detached, because the branches below need an
        // activity.
        activity ?: return
        when (v.id) {
            R.id.buttonTopUp -> {
                activity?.let {
                    it.startActivity(Intent(it, PaymentActivity::class.java).putExtra("source",
                        "menu"))
                }
            }
            R.id.frameLayoutProfile -> {
                onItemMenuClick(v.tag.toString())
            }
            R.id.linearLayoutBalance -> {
                fetchBalance()
                balanceProgress.visibility = View.VISIBLE
                // The spinner is hidden after a fixed 400 ms, whether or not the fetch has
                // finished.
                Handler(Looper.getMainLooper()).postDelayed({ balanceProgress.visibility = View.GONE },
                    400)
            }
        }
    }

    private fun initializeUserPhoto() {
        // The view model returns either a string image source, loaded through ImageLoader, or a
        // drawable resource id; any other type leaves the current image unchanged.
        when (val avatarDrawable = viewModel.getUserPhoto()) {
            is String -> {
                ImageLoader.getInstance().displayImage(avatarDrawable, circleImageView)
            }
            is Int -> {
                circleImageView.setImageResource(avatarDrawable)
            }
        }
    }

    private fun setViewed(tag: String) {
        // Once the feature is marked viewed, hides the account badge in the bottom navigation,
        // then scans the menu rows for the one tagged with this key and hides its dot.
        sharedViewModel.setFeatureViewed(tag).observe(viewLifecycleOwner) {
            sharedViewModel.hideBadgeInAccountBottomNavigation()
            (0 until linearLayout.childCount).forEach { index ->
                val child = linearLayout.getChildAt(index)
                if (child.tag != null && child.tag.toString() == tag) {
                    child.findViewById<View>(R.id.circleView).visibility = View.GONE
                    // Leaves only this emission's lambda after the first matching row; later rows
                    // with the same tag keep their dot.
                    return@observe
                }
            }
        }
    }

    private fun initializeBalance(balance: Double) {
        ViewHelper.setFormattedBalance(textViewBalance, balance)
        // The subtitle is set only when a local conversion exists; on null it keeps its earlier
        // text.
        viewModel.convertToLocal(balance)?.let {
            textViewBalanceSubTitle.text = requireContext().getString(
                R.string.nav_my_balance_with_local_currency,
                it
            )
        }
    }

    private fun fetchBalance() {
        // After the fetch, records the update time and then re-checks the balance so
        // balanceUpdated observers can redraw; this order matters if the check reads that time.
        UpdateBalanceTask(activity) {
            viewModel.setLastBalanceUpdatedTime()
            viewModel.checkIsBalanceChanged()
        }.execute()
    }


    override fun getToolBarTitle() = getString(R.string.menu_account_title)
    override fun getMenuList(): java.util.ArrayList<ItemGroup> = viewModel.getMenus()
    override fun getMenuType() = MenuTypes.LIST
    /**
     * The container id handed to the base class for the menu rows.
     */
    override fun getMainLinearLayoutID() = R.id.linearLayout

    override fun onItemMenuClick(feature: String) {
        // Opening through resultLauncher routes the feature's result back to onActivityResult, and
        // the feature is then marked viewed so its badge dot goes away.
        openFeature(feature, resultLauncher)
        setViewed(feature)
    }
}
