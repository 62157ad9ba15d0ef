/*
 * Shows one news item in full, taken from the Serializable intent extra under ITEM_EXTRA. After
 * the layout is set, updateViews puts the title in the toolbar text, the subtitle in the heading,
 * and fills the body and the formatted date. The image and the action button are made visible only
 * when the item has an image or a click action. The button opens that action as a deep link.
 */
package com.soldetix.android.modules.news.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.soldetix.android.R;
import com.soldetix.android.modules.news.model.NewsItem;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.ui.helpers.IntentHelper;

public class NewsItemActivity extends BaseActivity {

    public static final String ITEM_EXTRA = "item_extra";
    private NewsItem item;

    TextView title, toolbar, date, body;
    ImageView image;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // updateViews uses item without a null check, so this extra must be present.
        item = (NewsItem) getIntent().getSerializableExtra(ITEM_EXTRA);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_item);
        title = findViewById(R.id.news_item_title);
        toolbar = findViewById(R.id.news_item_toolbar);
        date = findViewById(R.id.news_item_date);
        body = findViewById(R.id.news_item_body);
        image = findViewById(R.id.news_item_image);
        button = findViewById(R.id.news_item_button);
        updateViews();
    }

    private void updateViews() {
        title.setText(item.getSubtitle());
        body.setText(item.getBody());
        toolbar.setText(item.getTitle());
        date.setText(item.getDateFormatted());
        // The image and the button are only ever made visible here, never hidden.
        if (item.getImage() != null) {
            image.setVisibility(View.VISIBLE);
            Picasso.get().load(item.getImage()).into(image);
        }
        if (item.getClickAction() != null) {
            button.setVisibility(View.VISIBLE);
            // Without a label, the button keeps the text from its layout.
            if (item.getClickActionLabel() != null)
                button.setText(item.getClickActionLabel());

            button.setOnClickListener(v -> {
                // The action is read from the item field when the button is clicked.
                IntentHelper.startDeeplinkIntent(item.getClickAction());
            });
        }
    }

    @Override
    protected String getActionbarTitle() {
        // An empty action bar title, because the title is shown in the toolbar text view set above.
        return "";
    }
}
