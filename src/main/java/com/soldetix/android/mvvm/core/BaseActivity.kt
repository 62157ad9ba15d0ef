package com.soldetix.android.mvvm.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.soldetix.android.base.presentation.EdgeToEdgeActivity

/**
 * Activity of the mvvm screens: once the subclass's onCreate has set up its content and toolbar,
 * getActionBarTitle titles the action bar. On a theme with a window action bar, the content, drawn
 * edge-to-edge from the window's top, is padded by the insets, which include the bar's height.
 */
abstract class BaseActivity : EdgeToEdgeActivity() {

    abstract fun getActionBarTitle()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (delegate.hasWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR)) {
            setApplyWindowInsetsListener(findViewById(android.R.id.content), Target.ROOT)
        }
        getActionBarTitle()
    }
}
