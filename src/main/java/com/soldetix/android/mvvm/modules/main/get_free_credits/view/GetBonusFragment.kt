/*
 * Shows the invite screen: a referral link and a bonus message filled from GetBonusViewModel, a
 * share button, a tap-to-copy link row and a button that opens the promo-code screen. The fragment
 * itself listens for clicks on these three views and for a long press on the share button. Views
 * are bound in onCreateView and filled in onViewCreated, so the lateinit fields must not be read
 * before onCreateView has run.
 */
package com.soldetix.android.mvvm.modules.main.get_free_credits.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.soldetix.android.R
import com.soldetix.android.dao.Settings
import com.soldetix.android.modules.reward.ad.RewardsActivity
import com.soldetix.android.mvvm.modules.main.get_free_credits.vm.GetBonusViewModel
import com.soldetix.android.ui.activity.PromoCodeActivity
import com.soldetix.android.ui.helpers.IntentHelper
import com.soldetix.android.utils.AndroidUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class GetBonusFragment : Fragment(), View.OnClickListener, View.OnLongClickListener {
    /**
     * View model provided by Koin and scoped to this fragment, created on first access.
     */
    private val viewModel: GetBonusViewModel by viewModel()
    private lateinit var imageView: ImageView
    private lateinit var textViewTitle: TextView
    private lateinit var textViewBody: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val v: View = inflater.inflate(R.layout.fragment_get_bonus, container, false)

        // The fragment is the listener for every button, and onClick dispatches on the view id, so
        // each id registered here needs a matching branch there.
        v.findViewById<View>(R.id.button).setOnClickListener(this)
        v.findViewById<View>(R.id.button)
            .setOnLongClickListener(this)
        v.findViewById<View>(R.id.relativeLayoutShowLink).setOnClickListener(this)
        v.findViewById<View>(R.id.buttonSecondary).setOnClickListener(this)

        imageView = v.findViewById(R.id.imageView)
        textViewTitle = v.findViewById(R.id.textViewTitle)
        textViewBody = v.findViewById(R.id.textViewBody)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // The same getRefLink value is shown here and copied to the clipboard when the link row is
        // tapped.
        view.findViewById<TextView>(R.id.textViewLink).text = viewModel.getRefLink()
        textViewTitle.text = getString(R.string.get_free_credits_content_title)
        // getBonusAmount supplies the format argument of the message string resource.
        textViewBody.text =
            getString(R.string.get_free_credits_content_message, viewModel.getBonusAmount())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button -> {
                // A null share message ends the click early, so neither the attempted-share event
                // nor the share intent happens.
                val shareMessage =
                    viewModel.getShareMessage() ?: return

                viewModel.sendEventInviteAttemptedShare()

                IntentHelper.createShareIntent(requireActivity(), shareMessage)
            }
            R.id.buttonSecondary -> {
                startActivity(Intent(requireContext(), PromoCodeActivity::class.java))
            }
            R.id.relativeLayoutShowLink -> {
                val refLink = viewModel.getRefLink()
                // Tapping the link row copies the link and records a link-attempt event; no share
                // sheet is opened.
                AndroidUtils.copyToClipboard(requireContext(), refLink)
                viewModel.sendEventInviteAttemptedLink()
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        // Long press opens the rewards screen in developer mode only
        if (v != null && Settings.getInstance().isDeveloperMode()) {
            startActivity(Intent(requireActivity(), RewardsActivity::class.java))
            return true
        }

        // Returning false leaves the long press unconsumed when the rewards screen did not open.
        return false
    }
}
