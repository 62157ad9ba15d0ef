/*
 * Hosts the banners screen by handing its screen arguments to a Koin-built view model and drawing
 * Compose content into the compose view of its XML layout. newInstance stores the arguments under
 * FRAGMENT_ARGS, and the lazy args reads them back when the view model is first created.
 * onViewCreated installs the Compose tree, and onStart asks the view model to refresh each time
 * the fragment becomes visible.
 */
package com.soldetix.android.ui.banners.ui

import android.os.Build
import android.os.Parcelable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.android.base.presentation.utils.withArguments
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.setFragmentContent
import com.soldetix.android.ui.banners.impl.R
import com.soldetix.android.ui.banners.impl.databinding.FragmentBannersBinding
import com.soldetix.android.ui.banners.ui.compose.BannersRoot
import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The only key shared by newInstance and the args reader; a mismatch makes args throw.
 */
private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"

internal class BannersFragment : Fragment(R.layout.fragment_banners) {

    private val args: UiBannersScreenArgs by lazy {
        val bundle = requireArguments()
        // API 33+ uses the typed overload; older levels use the untyped call with a safe cast, so
        // a value of another type becomes null.
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(FRAGMENT_ARGS, UiBannersScreenArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(FRAGMENT_ARGS) as? UiBannersScreenArgs
        }
        // Throws IllegalStateException when the fragment was created without newInstance.
        checkNotNull(parcelable) { "Bundle parcelable with FRAGMENT_ARGS not found." }
    }
    /**
     * The view model is built once per owner with args as its constructor parameter, so args is
     * first read here.
     */
    private val viewModel: BannersViewModel by viewModel { parametersOf(args) }

    /**
     * BIND attaches to the view already inflated from R.layout.fragment_banners.
     */
    private val binding: FragmentBannersBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeUi()
    }

    private fun setupComposeUi() {
        binding.composeView.setFragmentContent {
            MainTheme {
                BannersRoot(viewModel = viewModel)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    companion object {
        fun newInstance(args: UiBannersScreenArgs): BannersFragment = BannersFragment().withArguments(FRAGMENT_ARGS to args)
    }
}
