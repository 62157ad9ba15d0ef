/*
 * Card for one news item in the list: it inflates view_news_item into itself and shows the title,
 * subtitle, date, image and an unread marker. The marker is visible while isViewed is false. A tap
 * hides it before the caller's listener runs.
 */
package com.soldetix.android.modules.news.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.soldetix.android.R;
import com.soldetix.android.modules.news.model.NewsItem;

public class NewsItemView extends FrameLayout {

    TextView title;
    TextView date;
    TextView body;
    ImageView image;
    View marker;
    View card;

    public NewsItemView(Context context, NewsItem newsItem) {
        // Null attributes, because this view is built only in code with an item.
        super(context, null);
        inflate(context, R.layout.view_news_item, this);
        title = findViewById(R.id.news_item_title);
        date = findViewById(R.id.news_item_date);
        body = findViewById(R.id.news_item_body);
        image = findViewById(R.id.news_item_image);
        marker = findViewById(R.id.news_item_marker);
        card = findViewById(R.id.news_item_card);

        setData(newsItem);

    }

    public void setData(NewsItem item) {
        title.setText(item.getTitle());
        body.setText(item.getSubtitle());
        date.setText(item.getDateFormatted());
        marker.setVisibility(item.isViewed() ? GONE : VISIBLE);

        // When the item has no image, the image view is left unchanged.
        if (item.getImage() != null) {
            Picasso.get().load(item.getImage()).into(image);
        }
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is attached to the inner card rather than to this frame. The marker is
        // hidden at once, so the row looks read without reloading the list.
        card.setOnClickListener(view -> {
            marker.setVisibility(GONE);
            l.onClick(view);
        });
    }
}
