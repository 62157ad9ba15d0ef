/*
 * Binds a grid tile that the caller has already inflated and passes in as rootView. Construction
 * sets the click listener, title, icon and an unviewed dot, in that order. Unlike the list
 * variant, it inflates nothing and applies no tint to the icon.
 */
package com.soldetix.android.mvvm.utils.custom_components.main_item_view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.soldetix.android.R

class MainItemGridView(
    icon: Any?,
    title: String,
    onClick: View.OnClickListener? = null,
    isUnViewed: Boolean = false,
    caption: String? = null,
    var rootView: View
    ) {

    init {
        createView(icon, title, onClick, isUnViewed, caption)
    }

    private fun createView(
        icon: Any?,
        title: String,
        onClick: View.OnClickListener?,
        isUnViewed: Boolean = false,
        caption: String? = null
    ) {

        setOnClickListener(onClick)
        setTitle(title)
        setIcon(icon)
        setUnViewed(isUnViewed)
    }

    /**
     * The dot is visible only while isUnViewed is true and is hidden otherwise, so calling this
     * again toggles it.
     */
    fun setUnViewed(isUnViewed: Boolean) {
        if (isUnViewed)
            rootView.findViewById<View>(R.id.circleView).visibility = View.VISIBLE
        else
            rootView.findViewById<View>(R.id.circleView).visibility = View.GONE
    }

    fun setOnClickListener(onClick: View.OnClickListener?) {
        rootView.setOnClickListener(onClick)
    }

    fun setTitle(title: String) {
        rootView.findViewById<TextView>(R.id.textViewTitle).text = title
    }

    private fun setIcon(icon: Any?) {
        val imageView = rootView.findViewById<ImageView>(R.id.imageView)
        // Only null hides the image; a value that is neither Int nor String matches no branch and
        // leaves the image as it was.
        when (icon) {
            is Int -> {
                imageView.setImageResource(icon)
            }
            is String -> {
                Picasso.get().load(icon).into(imageView);
            }
            null -> {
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
