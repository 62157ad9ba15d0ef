/*
 * Hosts an InfoFragment full screen. It reads the serialized InfoModel from the launching intent
 * and shows it, or closes at once when the extra is missing or of another type.
 */
package com.soldetix.android.mvvm.modules.others.dialogs.view

import android.os.Bundle
import android.view.View
import com.soldetix.android.R
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.mvvm.modules.others.dialogs.model.InfoModel

class FullscreenInfoActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_info)

        val handleLayout = findViewById<View>(android.R.id.content)!!
        setApplyWindowInsetsListener(handleLayout, Target.ROOT)

        if (this.intent.hasExtra(INFO_MODEL) && this.intent.getSerializableExtra(INFO_MODEL) is InfoModel) {
            val fragmentManager = this.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val model: InfoModel = this.intent.getSerializableExtra(INFO_MODEL) as InfoModel
            // The fragment gets default arguments: no click listeners and a visible close icon.
            // Nothing is added to the back stack, so the fragment's close icon falls through to
            // onBackPressed.
            transaction.replace(R.id.fragment_container, InfoFragment.newInstance(model))
            transaction.commit()
        }
        else {
            finish()
        }
    }

    companion object {
        const val INFO_MODEL = "INFO_MODEL"
    }
}
