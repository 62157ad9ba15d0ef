/*
 * Shows the selectable languages in a vertical list and handles a tap on one. The view model
 * supplies the list and stores the choice. The fragment then sets the picked item as the
 * activity's result and navigates back.
 */
package com.soldetix.android.mvvm.modules.main.settings.language

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.main.settings.language.adapter.LanguageFragmentAdapter
import com.soldetix.android.mvvm.modules.main.settings.language.model.LanguageItem
import com.soldetix.android.mvvm.modules.main.settings.language.vm.LanguageFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LanguageFragment : Fragment(), View.OnClickListener {
    private val viewModel: LanguageFragmentViewModel by viewModel()
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_language, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets this fragment as its click listener, so row taps arrive in onClick.
        // recyclerView was already set in onCreateView, which runs before this method.
        recyclerView.adapter = LanguageFragmentAdapter(viewModel.getLanguages(), this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // The tapped view's tag must hold the row's LanguageItem; any other tag makes this cast
        // throw.
        val tagItem: LanguageItem = v.tag as LanguageItem
        viewModel.setLanguage(tagItem.code)
        val intent = Intent()
        intent.putExtra(SELECTED_LANGUAGE, tagItem)
        // The choice is saved first, then the result is set with code 101 and the item under
        // SELECTED_LANGUAGE, and only then does the fragment go back.
        requireActivity().setResult(RESULT_CODE, intent)
        activity?.onBackPressed()
    }

    companion object {
        const val SELECTED_LANGUAGE = "SELECTED_LANGUAGE"
        const val RESULT_CODE = 101
    }
}
