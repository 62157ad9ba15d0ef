/*
 * Exposes the bonus feature to other modules through UiBonusFeature as a composable, an activity
 * intent, a fragment or a title resource.
 */
package com.soldetix.android.ui.bonus

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import com.soldetix.andorid.ui.bonus.UiBonusFeature
import com.soldetix.android.ui.bonus.impl.R
import com.soldetix.android.ui.bonus.ui.BonusFeatureMainFragment
import com.soldetix.android.ui.bonus.ui.screens.bonusV2.BonusScreenV2

class UiBonusFeatureImpl : UiBonusFeature {
    @Composable
    override fun Content() {
        // Uses default arguments here, whereas the activity passes compact = true and a
        // finish-on-back callback.
        BonusScreenV2()
    }

    override fun getActivityIntent(context: Context): Intent =
        Intent(context, BonusActivity::class.java)

    override fun getFragment(): Fragment = BonusFeatureMainFragment()

    override fun getTitle(): Int = R.string.bonus_feature_title_bonus
}
