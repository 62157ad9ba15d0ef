/*
 * Builds one row from ItemChildData by inflating a layout, then filling its title, subtitle, icon,
 * click listener and divider during construction. The constructor runs createView, which goes
 * through the same public setters a caller can use later to change the row after it is shown. Each
 * setter looks up its child view by id on rootView every time it is called. An icon may be a
 * drawable resource id or a string loaded through Picasso; any other value hides the image.
 */
package com.soldetix.android.mvvm.utils.custom_components.item_child_view.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.soldetix.android.R
import com.soldetix.android.mvvm.utils.custom_components.item_child_view.model.ItemChildData

class ItemChildView(
    private val layoutInflater: LayoutInflater,
    data: ItemChildData,
    onClick: View.OnClickListener? = null
) {

    /**
     * Inflated without a parent, so the caller must add rootView to a container itself.
     */
    var rootView: View = layoutInflater.inflate(R.layout.custom_component_item_child_view, null)

    init {
        createView(data, onClick)
    }

    private fun createView(
        data: ItemChildData,
        onClick: View.OnClickListener?
    ) {
        // With no subtitle, the title moves into the subtitle slot and the title view is hidden;
        // for example title "Help" with subTitle null shows "Help" only in textViewSubTitle.
        if (data.subTitle.isNullOrEmpty()) {
            setTitle(null)
            setSubTitle(data.title)
        } else {
            setTitle(data.title)
            setSubTitle(data.subTitle)
        }
        setIcon(data.icon)

        setOnClickListener(onClick)

        // The divider is only ever hidden here; when isHasLine is true its visibility stays as
        // inflated.
        if(!data.isHasLine)
            rootView.findViewById<View>(R.id.line).visibility = View.GONE
    }

    fun setOnClickListener(onClick: View.OnClickListener?) {
        rootView.setOnClickListener(onClick)
    }

    fun setTitle(title: String?) {
        if (title.isNullOrEmpty())
            rootView.findViewById<TextView>(R.id.textViewTitle).visibility = View.GONE
        else {
            rootView.findViewById<TextView>(R.id.textViewTitle).text = title
            rootView.findViewById<TextView>(R.id.textViewTitle).visibility = View.VISIBLE
        }
    }

    fun setSubTitle(subTitle: String?) {
        if (subTitle.isNullOrEmpty())
            rootView.findViewById<TextView>(R.id.textViewSubTitle).visibility = View.GONE
        else {
            rootView.findViewById<TextView>(R.id.textViewSubTitle).text = subTitle
            rootView.findViewById<TextView>(R.id.textViewSubTitle).visibility = View.VISIBLE
        }
    }

    private fun setIcon(icon: Any?) {
        val imageView = rootView.findViewById<ImageView>(R.id.imageView)
        // The tint is set before the icon type is checked, so it also colors images that Picasso
        // loads later.
        imageView.setColorFilter(
            ContextCompat.getColor(
                layoutInflater.context,
                R.color.primary
            )
        )

        // An Int is treated as a drawable resource id and a String as a Picasso load target; null
        // or any other type hides the image, and nothing here makes it visible again.
        when (icon) {
            is Int -> {
                imageView.setImageResource(icon)
            }
            is String -> {
                Picasso.get().load(icon).into(imageView);
            }
            else -> {
                imageView.visibility = View.GONE
            }
        }
    }

    // The cast routes the call to the generic setIcon(Any?) instead of this overload
    fun setIcon(icon: String?) {
        setIcon(icon as Any?)
    }

    fun setIcon(icon: Int?) {
        setIcon(icon as Any?)
    }

    fun setTag(data: Any) {
        rootView.tag = data
    }

    fun setTag(key: Int, data: Any) {
        rootView.setTag(key, data)
    }

}
