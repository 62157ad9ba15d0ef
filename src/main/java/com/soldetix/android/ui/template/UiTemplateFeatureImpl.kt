/*
 * Exposes the template screen through UiTemplateFeature by building a TemplateFragment that
 * carries the given screen arguments.
 */
package com.soldetix.android.ui.template

import androidx.fragment.app.Fragment
import com.soldetix.andorid.ui.template.UiTemplateFeature
import com.soldetix.andorid.ui.template.entity.TemplateScreenArgs
import com.soldetix.android.ui.template.ui.TemplateFragment

internal class UiTemplateFeatureImpl : UiTemplateFeature {

	/**
	 * Each call creates a new fragment.
	 */
	override fun getFragment(args: TemplateScreenArgs): Fragment {
		return TemplateFragment.newInstance(args)
	}

}
