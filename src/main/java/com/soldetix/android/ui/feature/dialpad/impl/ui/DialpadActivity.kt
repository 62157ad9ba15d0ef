/*
 * Hosts the dial pad screen. createIntent builds the launch intent, and onCreate adds one
 * DialPadFragment into the layout's root container.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.ui.feature.dialpad.impl.R

class DialpadActivity: EdgeToEdgeActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, DialpadActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dial_pad_activity_new_tmp)

        // This runs only on first creation. After recreation the fragment manager restores the
        // existing fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            val dialPadFragment = DialPadFragment()
            openFragment(dialPadFragment, false)
        }
    }

    private fun openFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // The initial dial pad passes false, so it is not on the back stack and back leaves the
        // activity.
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.add(R.id.dial_activity_root, fragment)
        transaction.commit()
    }

}
