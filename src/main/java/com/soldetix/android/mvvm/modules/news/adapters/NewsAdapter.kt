/*
 * Shows a fixed list of NewsItem entries in a RecyclerView, inflating one row layout per item and
 * filling its title, subtitle, date, unread marker and optional image. Every row gets the same
 * click listener, and each row keeps its adapter position in its view tag so that one listener can
 * tell which item was clicked.
 */
package com.soldetix.android.mvvm.modules.news.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.news.model.NewsItem

class NewsAdapter(
    private val dataSet: List<NewsItem>,
    private val onClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_news_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The position is passed through so the holder can store it in the row's tag for the shared
     * click listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(position, dataSet[position], onClickListener)

    override fun getItemCount(): Int = dataSet.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textViewTitle: TextView = itemView.findViewById(R.id.news_item_title)
        private val textViewDate: TextView = itemView.findViewById(R.id.news_item_date)
        private val textViewBody: TextView = itemView.findViewById(R.id.news_item_body)
        private val imageViewMaker: ImageView = itemView.findViewById(R.id.news_item_marker)
        private val imageViewNews: ImageView = itemView.findViewById(R.id.news_item_image)

        fun bind(position: Int, data: NewsItem, onClickListener: View.OnClickListener) {
            textViewTitle.text = data.title
            textViewBody.text = data.subtitle
            textViewDate.text = data.dateFormatted
            // GONE hides the marker for items already viewed and frees its layout space.
            imageViewMaker.visibility = if (data.isViewed) View.GONE else View.VISIBLE
            // The listener has no other link to the item, so it must read itemView.tag as the
            // position in dataSet.
            itemView.tag = position

            // With a null or empty image, no load starts and the image view keeps the drawable the
            // layout gives it.
            if (!data.image.isNullOrEmpty())
                Picasso.get()
                    .load(data.image)
                    .into(imageViewNews)

            itemView.setOnClickListener(onClickListener)
            // Stops RecyclerView from reusing this holder for another position after it scrolls
            // away.
            setIsRecyclable(false)
        }
    }
}
