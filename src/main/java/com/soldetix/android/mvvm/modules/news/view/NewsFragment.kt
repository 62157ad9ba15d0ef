/*
 * Shows a list of news items fetched through NewsViewModel and lets the user open one or retry a
 * failed load. Views are looked up in onCreateView, and onViewCreated then wires LiveData
 * observers for loading, retry and error state before requesting news. The fragment is the click
 * listener for both the retry button and the cards built by NewsAdapter, so onClick routes by view
 * id. SharedViewModel, scoped to the activity, carries the toolbar title visibility.
 */
package com.soldetix.android.mvvm.modules.news.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.news.adapters.NewsAdapter
import com.soldetix.android.mvvm.modules.news.model.NewsItem
import com.soldetix.android.mvvm.modules.news.vm.NewsViewModel
import com.soldetix.android.mvvm.modules.news.vm.SharedViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsFragment : Fragment(), View.OnClickListener {
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var retryItemView: View
    /**
     * Scoped to the hosting activity, so the toolbar flag set here is seen by the activity and any
     * other fragment in it.
     */
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    private val viewModel by viewModel<NewsViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.onNewsVisited()
        sharedViewModel.toolbarTitleVisibility.value = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_news, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        progressBar = view.findViewById(R.id.progressBar)
        retryItemView = view.findViewById(R.id.retryItemView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // This fragment handles the retry click, and the same listener is passed to NewsAdapter
        // for card clicks.
        view.findViewById<Button>(R.id.buttonRetryRequest).setOnClickListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeObservers()
        getNews()
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so the title reappears when the user comes back from the
        // detail screen through the back stack.
        sharedViewModel.toolbarTitleVisibility.value = true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonRetryRequest -> {
                // Hiding the retry view first brings the list area back while the new request
                // runs.
                viewModel.retryItemViewVisibility.value = false
                getNews()
            }
            R.id.news_item_card -> {
                // The card's tag holds its adapter position
                val position = v.tag as Int
                viewModel.setNewsItemViewed(position)
                openNewsItem(viewModel.getNewsItemByPosition(position))
            }
        }
    }

    private fun openNewsItem(data: NewsItem) {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container_view, NewsDetailFragment.newInstance(data))
        // Back navigation pops the detail screen and returns to this list.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Each call observes the LiveData returned by that request and replaces the whole adapter
     * whenever it emits a list.
     */
    private fun getNews() = viewModel.getNews().observe(viewLifecycleOwner) {
        recyclerView.adapter = NewsAdapter(it, this)
    }

    private fun initializeObservers() {
        viewModel.retryItemViewVisibility.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                retryItemView.visibility = View.VISIBLE
                // The list's visibility is set by both this observer and the loading one, so
                // whichever emits last decides it.
                recyclerView.visibility = View.GONE
            } else {
                retryItemView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
        viewModel.errors.observe(viewLifecycleOwner) { ErrorHandler(requireContext(), it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                progressBar.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

}
