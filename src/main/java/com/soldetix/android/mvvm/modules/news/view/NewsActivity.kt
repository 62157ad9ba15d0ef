/*
 * Hosts the news screen and copies toolbar state from SharedViewModel into its views. onCreate
 * inflates the layout and ties one visibility value to both the title and subtitle text views.
 * getActionBarTitle sets the fixed action bar title and observes the title texts and the
 * title-display flag. Every observer uses the activity as its lifecycle owner.
 */
package com.soldetix.android.mvvm.modules.news.view

import android.os.Bundle
import android.widget.TextView
import com.soldetix.android.R
import com.soldetix.android.mvvm.core.BaseActivity
import com.soldetix.android.mvvm.modules.news.vm.SharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsActivity : BaseActivity() {

    private val viewModel by viewModel<SharedViewModel>()
    private lateinit var toolbarTitle: TextView
    private lateinit var toolBarSubTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_news)

        toolbarTitle = findViewById(R.id.textViewTitle)
        toolBarSubTitle = findViewById(R.id.textViewSubTitle)

        // One value drives both views, so the custom title and subtitle always show or hide
        // together.
        viewModel.getToolBarSubTitleVisibility().observe(this) { visibility ->
            toolbarTitle.apply {
                this.visibility = visibility
            }
            toolBarSubTitle.apply {
                this.visibility = visibility
            }
        }
    }

    override fun getActionBarTitle() {
        supportActionBar?.apply {
            title = getString(R.string.nav_news)
        }

        // When false, the fixed action bar title is hidden so it does not appear next to the
        // custom title views.
        viewModel.toolbarTitleVisibility.observe(this) {
            supportActionBar?.setDisplayShowTitleEnabled(it)
        }

        viewModel.getToolBarTitle().observe(this) {
            toolbarTitle.text = it
        }
        viewModel.getToolBarSubTitle().observe(this) {
            toolBarSubTitle.text = it
        }
    }
}
