/*
 * Hosts the bonus feature's Compose UI inside a view-based fragment layout. The binding attaches
 * to the already inflated fragment_main view, and once that view exists its compose view receives
 * BonusScreenV2 wrapped in MainTheme. A separate internal method opens ApplyCodeActivity.
 */
package com.soldetix.android.ui.bonus.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.setFragmentContent
import com.soldetix.android.ui.bonus.impl.R
import com.soldetix.android.ui.bonus.impl.databinding.FragmentMainBinding
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeActivity
import com.soldetix.android.ui.bonus.ui.screens.bonusV2.BonusScreenV2

class BonusFeatureMainFragment : Fragment(R.layout.fragment_main) {

	/**
	 * CreateMethod.BIND binds the view the Fragment constructor already inflated, so this is only
	 * usable while that view exists.
	 */
	private val binding: FragmentMainBinding by viewBinding(createMethod = CreateMethod.BIND)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupComposeUi()
	}

	private fun setupComposeUi() {
		binding.composeView.setFragmentContent {
			MainTheme {
				BonusScreenV2()
			}
		}
	}

	/**
	 * requireContext throws if the fragment is not attached, so call this only while it is
	 * attached.
	 */
	internal fun navigateToApplyCode() {
		startActivity(Intent(requireContext(), ApplyCodeActivity::class.java))
	}
}
