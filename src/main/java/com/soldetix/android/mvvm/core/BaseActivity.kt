package com.soldetix.android.mvvm.core

import android.os.Bundle
import com.soldetix.android.base.presentation.EdgeToEdgeActivity

/**
 * Activity of the mvvm screens: once the subclass's onCreate has set up its content and toolbar,
 * getActionBarTitle titles the action bar.
 */
abstract class BaseActivity : EdgeToEdgeActivity() {

    abstract fun getActionBarTitle()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getActionBarTitle()
    }
}
