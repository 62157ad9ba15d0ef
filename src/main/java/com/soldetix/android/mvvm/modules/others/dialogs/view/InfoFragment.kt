/*
 * Renders an InfoModel as an image, a title, a body, a close icon and up to two buttons, and
 * routes taps to optional listeners and deeplinks. newInstance sets the model, the listeners and
 * the close flag as plain properties before the view exists. onCreateView then binds the views and
 * either wires or hides the close icon, and onViewCreated fills them from the model. A button
 * becomes visible only when it has an action or a listener.
 */
package com.soldetix.android.mvvm.modules.others.dialogs.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.others.dialogs.model.InfoModel
import com.soldetix.android.ui.helpers.IntentHelper

class InfoFragment: Fragment(), View.OnClickListener {

    private lateinit var button: Button
    private lateinit var buttonSecondary: Button
    private lateinit var imageView: ImageView
    private lateinit var textViewTitle: TextView
    private lateinit var textViewBody: TextView

    /**
     * Set only through newInstance. A fragment rebuilt by the framework through its no-arg
     * constructor has no data, which onViewCreated checks.
     */
    lateinit var data: InfoModel
    var onClickPrimaryListener: OnClickPrimaryListener? = null
    var onClickSecondaryListener: OnClickSecondaryListener? = null
    /**
     * Read in onCreateView, so it must be set before the view is created.
     */
    var closeButtonVisibility: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_info, container, false)

        button = v.findViewById(R.id.button)
        buttonSecondary = v.findViewById(R.id.buttonSecondary)
        imageView = v.findViewById(R.id.imageView)
        textViewTitle = v.findViewById(R.id.textViewTitle)
        textViewBody = v.findViewById(R.id.textViewBody)

        // One handler serves both buttons and the close icon; onClick tells them apart by view ID.
        button.setOnClickListener(this)
        buttonSecondary.setOnClickListener(this)

        if (closeButtonVisibility) {
            val imageViewClose: ImageView = v.findViewById(R.id.imageViewClose)
            imageViewClose.setOnClickListener(this)
        } else {
            val imageViewClose: ImageView = v.findViewById(R.id.imageViewClose)
            imageViewClose.visibility = View.GONE
        }

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!this::data.isInitialized)
            return

        // Only a non-null label replaces the button text that comes from the layout.
        if (data.clickActionLabel != null) {
            button.text = data.clickActionLabel
        }

        // Visibility is only ever raised to VISIBLE here, so a button with neither a deeplink nor
        // a listener keeps its layout visibility.
        if (data.clickAction != null || onClickPrimaryListener != null) {
            button.visibility = View.VISIBLE
        }

        if (data.secondaryButtonClickActionLabel != null) {
            buttonSecondary.text = data.secondaryButtonClickActionLabel
        }

        if (data.secondaryButtonClickAction != null || onClickSecondaryListener != null) {
            buttonSecondary.visibility = View.VISIBLE
        }

        // A String is loaded by Picasso and an Int is set as a drawable resource; any other value
        // leaves the image view untouched.
        if (data.image is String) {
            imageView.visibility = View.VISIBLE
            val picasso: Picasso = Picasso.get()
            val requestCreator: RequestCreator = picasso.load(data.image as String)
            requestCreator.into(imageView)
        } else if (data.image is Int) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(data.image as Int)
        }

        textViewTitle.text = data.title
        textViewBody.text = data.body
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button -> {
                // The listener runs first, then the deeplink if one is set, so both fire when both
                // exist.
                onClickPrimaryListener?.onClickPrimary()

                if (data.clickAction != null) {
                    IntentHelper.startDeeplinkIntent(data.clickAction!!)
                }
            }
            R.id.buttonSecondary -> {
                onClickSecondaryListener?.onClickSecondary()

                if (data.secondaryButtonClickAction != null) {
                    IntentHelper.startDeeplinkIntent(data.secondaryButtonClickAction!!)
                }
            }
            R.id.imageViewClose -> {
                // With more than one back-stack entry the fragment pops itself. Otherwise the
                // activity's back handling runs, as in FullscreenInfoActivity, where the count is
                // 0.
                if (requireActivity().supportFragmentManager.backStackEntryCount > 1) {
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(infoData: InfoModel,  onClickPrimaryListener: OnClickPrimaryListener? = null, onClickSecondaryListener: OnClickSecondaryListener? = null, closeButtonVisibility: Boolean = true): InfoFragment {
            val fragment: InfoFragment = InfoFragment()

            fragment.data = infoData
            fragment.onClickPrimaryListener = onClickPrimaryListener
            fragment.onClickSecondaryListener = onClickSecondaryListener
            fragment.closeButtonVisibility = closeButtonVisibility

            return fragment
        }
    }

    interface OnClickPrimaryListener {
        fun onClickPrimary()
    }

    interface OnClickSecondaryListener {
        fun onClickSecondary()
    }
}
