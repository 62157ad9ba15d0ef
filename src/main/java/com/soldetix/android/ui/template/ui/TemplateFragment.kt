package com.soldetix.android.ui.template.ui

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.andorid.ui.template.entity.TemplateScreenArgs
import com.soldetix.android.base.presentation.utils.withArguments
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.setFragmentContent
import com.soldetix.android.ui.template.impl.R
import com.soldetix.android.ui.template.impl.databinding.FragmentTemplateBinding
import com.soldetix.android.ui.template.ui.compose.TemplateRoot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TemplateFragment : Fragment(R.layout.fragment_template) {

    val viewModel: TemplateViewModel by viewModel {
        // Reading args here runs the lazy lookup, so the ViewModel throws if the fragment has no
        // arguments.
        parametersOf(args)
    }

    /**
     * BIND attaches to the view already inflated from R.layout.fragment_template instead of
     * inflating a new one.
     */
    private val binding: FragmentTemplateBinding by viewBinding(CreateMethod.BIND)

    // Получение аргументов с проверкой
    private val args: TemplateScreenArgs by lazy {
        // Throws IllegalStateException when the fragment was built without newInstance.
        val bundle = requireArguments()
        // The typed getParcelable overload exists only from API 33; older APIs use the deprecated
        // untyped call and a safe cast.
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(FRAGMENT_ARGS, TemplateScreenArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(FRAGMENT_ARGS) as? TemplateScreenArgs
        }
        // A missing or wrongly typed parcelable fails fast here rather than giving the ViewModel
        // null args.
        parcelable ?: error(
            "Bundle parcelable with $FRAGMENT_ARGS not found."
        )
    }

    // Метод жизненного цикла фрагмента (жизнь самого фрагмента, создание и отоброжение)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Compose content is set before collection starts so the first state has a view to
        // land in.
        setupComposeUi() // Настраеваем Compose интерфейс

        // Подписываемся на события эмитентов (flow) подключеных во ViewModel
        viewModel.uiEvents // Подписка на события
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED) // Подписка по жизненому циклу Fragment
            .onEach { event ->
                // Отрисовываем событие
                renderEvent(event)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope) // Указываем области View

        viewModel.uiState // Подписка на состояние
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED) // Подпиcка по жизненому циклу Fragment
            .onEach { uiState ->
                renderState(uiState)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)// Указываем области View
    }

    // Настривваем ComposeView интерфейс
    private fun setupComposeUi() {
        binding.composeView.setFragmentContent { // Контент
            MainTheme {
                TemplateRoot( // Основной корень Compose
                    viewModel
                )
            }
        }
    }

    // Отрисовываем состояние
    private fun renderState(uiState: TemplateViewState) {
        Log.d(LOG_TAG, "renderState: $uiState")
    }

    // Отрисовываем событие
    private fun renderEvent(event: TemplateViewEvent) {
        Log.d(LOG_TAG, "renderEvent: $event")
    }

    companion object {

        // Фабричный метод создания Fragment
        // Вернет созданый и подготовленный Fragment к работе
        fun newInstance(args: TemplateScreenArgs): TemplateFragment {
            // The args go under the same FRAGMENT_ARGS key that the args property reads back.
            return TemplateFragment().withArguments(FRAGMENT_ARGS to args)
        }
    }
}
