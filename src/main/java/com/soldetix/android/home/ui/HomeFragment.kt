/*
 * Shows the home screen as Compose content inside a fragment that uses the fragment_home layout.
 * Once the view is created, the bound composeView gets HomeScreen wrapped in MainTheme.
 */
package com.soldetix.android.home.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.setFragmentContent
import com.soldetix.android.home.impl.R
import com.soldetix.android.home.impl.databinding.FragmentHomeBinding
import com.soldetix.android.home.ui.screens.home.HomeScreen

class HomeFragment : Fragment(R.layout.fragment_home) {

    /**
     * BIND attaches to the fragment's already inflated view instead of inflating a new one, so the
     * binding is only usable once that view exists.
     */
    private val binding by viewBinding<FragmentHomeBinding>(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs in onViewCreated because the binding depends on the fragment's view.
        binding.composeView.setFragmentContent {
            MainTheme {
                HomeScreen()
            }
        }
    }
}
