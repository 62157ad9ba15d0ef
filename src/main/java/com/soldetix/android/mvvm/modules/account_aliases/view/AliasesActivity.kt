/*
 * Hosts the aliases screen, inflating the accounts layout and installing its toolbar as the action
 * bar. An activity-scoped SharedViewModel drives two things here: a loading flag that swaps the
 * fragment container for a progress bar, and the toolbar title.
 */
package com.soldetix.android.mvvm.modules.account_aliases.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.soldetix.android.R
import com.soldetix.android.mvvm.core.BaseActivity
import com.soldetix.android.mvvm.modules.account_aliases.vm.SharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AliasesActivity : BaseActivity() {

    /**
     * Koin resolves this lazily on first access, tied to this activity's lifecycle.
     */
    private val sharedViewModel: SharedViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accounts)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // True hides the container and shows the spinner; false reverses both, so exactly one is
        // visible.
        sharedViewModel.isLoading.observe(this) {
            if (it) {
                findViewById<View>(R.id.fragment_container_view).visibility = View.GONE
                findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.fragment_container_view).visibility = View.VISIBLE
                findViewById<View>(R.id.progressBar).visibility = View.GONE
            }
        }
    }

    /**
     * Returns nothing; it subscribes to the title LiveData so each emitted value replaces the
     * action bar title, skipped when no action bar exists.
     */
    override fun getActionBarTitle() {
        sharedViewModel.toolbarTitle.observe(this) {
            supportActionBar?.title = it
        }
    }
}
