/*
 * Inflates one list row and fills it with a title, an optional caption, a tinted icon and a dot
 * indicator. createView sets the listener, title, caption, icon and then the dot. The dot reflects
 * two flags at once, and the caption view stays as inflated unless a caption is given.
 */
package com.soldetix.android.mvvm.utils.custom_components.main_item_view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.soldetix.android.R

class MainItemListView(
    private val layoutInflater: LayoutInflater,
    icon: Any?,
    title: String,
    onClick: View.OnClickListener? = null,
    isUnViewed: Boolean = false,
    badgeIsVisible: Boolean,
    caption: String? = null
) {

    /**
     * Inflated without a parent, so the caller must attach rootView to a container itself.
     */
    var rootView: View = layoutInflater.inflate(R.layout.main_item_list_view, null)

    init {
        createView(icon, title, onClick, isUnViewed, badgeIsVisible, caption)
    }

    private fun createView(
        icon: Any?,
        title: String,
        onClick: View.OnClickListener?,
        isUnViewed: Boolean = false,
        badgeIsVisible: Boolean,
        caption: String? = null
    ) {

        setOnClickListener(onClick)
        setTitle(title)
        setCaption(caption)
        setIcon(icon)
        setUnViewed(isUnViewed, badgeIsVisible)
    }

    private fun setUnViewed(isUnViewed: Boolean, badgeIsVisible: Boolean) {
        // Either flag shows the dot; for example isUnViewed false with badgeIsVisible true still
        // makes circleView visible, and only both false hide it.
        if (isUnViewed || badgeIsVisible)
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

    private fun setCaption(caption: String?) {
        // A null or empty caption leaves textViewCaption with its inflated visibility; a non-empty
        // one is shown with its text.
        if (!caption.isNullOrEmpty()) {
            val captionView = rootView.findViewById<TextView>(R.id.textViewCaption)
            captionView.visibility = View.VISIBLE
            captionView.text = caption
        }
    }

    private fun setIcon(icon: Any?) {
        val imageView = rootView.findViewById<ImageView>(R.id.imageView)
        // The tint uses icon_color and is applied before the image is set, so Picasso results are
        // tinted too.
        imageView.setColorFilter(
            ContextCompat.getColor(
                layoutInflater.context,
                R.color.icon_color
            )
        )
        // Only null hides the image; types other than Int and String leave it unchanged.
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

    /**
     * The listener is set on rootView, so its onClick receives rootView and can read this tag back
     * to tell rows apart.
     */
    fun setTag(data: Any) {
        rootView.tag = data
    }

    fun setTag(key: Int, data: Any) {
        rootView.setTag(key, data)
    }
}
