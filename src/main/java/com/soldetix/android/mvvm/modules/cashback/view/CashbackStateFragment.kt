/*
 * Shows a cashback progress screen from a parcelable passed in the fragment arguments. The
 * fragment reads CashbackStateFragmentArgs lazily, hands them to a Koin view model, and fills its
 * views in one of two layouts depending on whether the current charge has reached the goal.
 * Loading state is forwarded to the activity-scoped view model, and errors are passed to
 * ErrorHandler. The options menu either disables cashback after confirmation, which finishes the
 * activity, or opens the history URL outside the app. Instances should come from newInstance so
 * the "FRAGMENT_ARGS" key is present.
 */
package com.soldetix.android.mvvm.modules.cashback.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.soldetix.android.R
import com.soldetix.android.base.presentation.utils.withArguments
import com.soldetix.android.mvvm.modules.cashback.vm.CashbackActivityViewModel
import com.soldetix.android.mvvm.modules.cashback.vm.CashbackStateFragmentViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import com.soldetix.android.ui.activity.WebViewActivity
import com.soldetix.android.ui.dialog.DialogBuilder

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CashbackStateFragment: Fragment(), View.OnClickListener, View.OnTouchListener {

    private lateinit var textViewReached: TextView
    private lateinit var textViewGoal: TextView
    private lateinit var textViewStatus: TextView
    private lateinit var textViewCashback: TextView
    private lateinit var textViewCashbackTitle: TextView
    private lateinit var textViewMessage: TextView
    private lateinit var textViewRules: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var imageView: ImageView

    /**
     * Uses the typed getParcelable on API 33 and later and a cast on older versions. If the key is
     * missing or holds another type, the first access throws IllegalStateException from
     * checkNotNull.
     */
    private val args by lazy {
        val bundle = requireArguments()
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("FRAGMENT_ARGS", CashbackStateFragmentArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("FRAGMENT_ARGS") as? CashbackStateFragmentArgs
        }
        checkNotNull(parcelable) { "Bundle parcelable with FRAGMENT_ARGS not found." }
    }

    /**
     * Because args is lazy, the bundle is first read when this view model is created, or in
     * onViewCreated, whichever comes first.
     */
    private val viewModel: CashbackStateFragmentViewModel by viewModel { parametersOf(args) }
    private val activityViewModel: CashbackActivityViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater
        .inflate(R.layout.fragment_cashback_state, container, false).apply {
            textViewReached = findViewById(R.id.textViewReached)
            textViewGoal = findViewById(R.id.textViewGoal)
            textViewStatus = findViewById(R.id.textViewStatus)
            textViewCashback = findViewById(R.id.textViewCashback)
            textViewCashbackTitle = findViewById(R.id.textViewCashbackTitle)
            textViewMessage = findViewById(R.id.textViewMessage)
            textViewRules = findViewById(R.id.textViewRules)
            seekBar = findViewById(R.id.seekBar)
            imageView = findViewById(R.id.imageView)

            // The fragment itself is the click listener for the rules text and the touch listener
            // for the seek bar. onClick and onTouch therefore only ever see these two views.
            textViewRules.setOnClickListener(this@CashbackStateFragment)
            seekBar.setOnTouchListener(this@CashbackStateFragment)
            // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked
            // for this fragment.
            setHasOptionsMenu(true)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentCharge = args.currentCharge
        val goalCharge = args.goalCharge

        // Equality counts as reached. For example, current 50 and goal 50 shows the reward amount,
        // while current 49.99 shows the countdown value instead.
        if (currentCharge >= goalCharge) {
            textViewStatus.text = getString(R.string.cashback_state_status_goal_reached)
            imageView.setImageResource(R.drawable.ic_cashback_state_reached)
            textViewCashback.text = "${viewModel.getFormattedDecimalNumber(args.rewardAmount)}$"
            textViewCashbackTitle.text = getText(R.string.cashback_state_current_cashback)
        } else {
            textViewStatus.text = getString(R.string.cashback_state_status_goal_unreached)
            imageView.setImageResource(R.drawable.ic_cashback_state_unreached)
            textViewCashback.text = "${viewModel.cashbackDateLeft}"

            textViewCashbackTitle.text = getText(R.string.cashback_state_date)

            // Countdown values below 5, such as 4, are coloured alert red. A value of 5 or more
            // keeps the layout's default colour.
            if(viewModel.cashbackDateLeft < 5){
                textViewCashback.setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_red))
            }
        }

        textViewRules.text = Html.fromHtml(getString(R.string.cashback_state_privacy))
        textViewMessage.text = viewModel.getCashbackMessage(requireContext())
        textViewReached.text = "${viewModel.getFormattedDecimalNumber(args.currentCharge)}$"
        textViewGoal.text = "${viewModel.getFormattedDecimalNumber(args.goalCharge)}$"
        // The progress is read on a 0 to 100 scale, matching the max set on the next line. It is
        // converted with toInt before being applied.
        seekBar.progress = args.progress.toInt()
        seekBar.max = 100

        // Both observers are bound to the view lifecycle, so they detach when the view is
        // destroyed even if the fragment survives.
        viewModel.isLoading.observe(viewLifecycleOwner) { activityViewModel.setLoading(it) }
        viewModel.errors.observe(viewLifecycleOwner) { ErrorHandler(requireContext(), it) }
    }

    // Consumes all touches so the progress bar cannot be moved by the user
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    /**
     * Only textViewRules is registered, so any click opens the fixed terms URL in WebViewActivity,
     * passing the "url" and "title" extras.
     */
    override fun onClick(v: View) {
        val intent = Intent(requireContext(), WebViewActivity::class.java).apply {
            putExtra("url", "https://terms.example/app-cashback-terms/")
            putExtra("title", getString(R.string.cashback_landing_title))
        }
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_cashback, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.disableCashback -> {
                DialogBuilder.showConfirm(
                    activity,
                    getString(R.string.settings_download_data),
                    SpannableString(getString(R.string.cashback_disable_message)),
                    {
                        // The activity finishes on each emission of the LiveData returned by
                        // disableCashback, whatever value it carries.
                        viewModel.disableCashback().observe(viewLifecycleOwner) {
                            activity?.finish()
                        }
                    },
                    getString(R.string.yes)
                )
                // The item is reported as handled as soon as the dialog is shown, before the user
                // answers.
                true
            }
            R.id.viewHistory -> {
                // When cabinetURL is null nothing opens, but the item is still consumed. Otherwise
                // ACTION_VIEW hands the URI to whichever app handles it.
                viewModel.cabinetURL?.let {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(it)
                        activity?.startActivity(this)
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Stores args under the same "FRAGMENT_ARGS" key that the args property reads back.
         */
        fun newInstance(args: CashbackStateFragmentArgs) = CashbackStateFragment().withArguments(
            "FRAGMENT_ARGS" to args
        )
    }
}
