/*
 * Lists news items from NewsPresenter, showing a progress view until onNewsLoaded replaces the
 * list with one NewsItemView per non-null item. Tapping an item records its id as viewed through
 * the presenter and opens NewsItemActivity with the item as a Serializable extra. This class
 * starts a load itself only when the intent carries FROM_DEEPLINK, either at creation or when a
 * new intent arrives through onNewIntent.
 */
package com.soldetix.android.modules.news.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices;
import com.soldetix.android.modules.news.model.NewsItem;
import com.soldetix.android.modules.news.presenter.NewsPresenter;
import com.soldetix.android.modules.shared.BaseActivity;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class NewsActivity extends BaseActivity<NewsPresenter> implements NewsIView {

    ViewGroup list;
    View progress;
    private boolean fromDeeplink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics service is fetched from Koin, and a visit is reported on every creation.
        KoinJavaComponent.<AnalyticsFeatureServices>get(AnalyticsFeatureServices.class).whatsNewVisited();

        fromDeeplink = getIntent().getBooleanExtra("FROM_DEEPLINK",false);

        setContentView(R.layout.activity_news);
        list = findViewById(R.id.news_list);
        progress = findViewById(R.id.news_progress);

        // The presenter may be null, so the load is guarded.
        if (fromDeeplink && getPresenter() != null)
            getPresenter().onCreateView();
    }

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter(this, App.getApi(this));
    }

    @Override
    protected String getActionbarTitle() {
        return getString(R.string.nav_news);
    }

    @Override
    public void onNewsLoaded(List<NewsItem> list, int unreadCount) {
        progress.setVisibility(View.GONE);
        // Old rows are removed first, so a reload after a new deep link replaces the list instead
        // of appending to it.
        this.list.removeAllViews();
        for (NewsItem newsItem : list) {
            if (newsItem == null)
                continue;
            NewsItemView itemView = new NewsItemView(this, newsItem);
            // The id is stored as viewed before the detail screen starts. NewsItemView has already
            // hidden the unread marker before this listener runs.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(this, NewsItemActivity.class);
                intent.putExtra(NewsItemActivity.ITEM_EXTRA, newsItem);
                getPresenter().setViewed(newsItem.getId());
                startActivity(intent);
            });
            this.list.addView(itemView);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Keeps getIntent in step with the newest intent, so later reads see its extras.
        setIntent(intent);

        if (intent.getBooleanExtra("FROM_DEEPLINK",false)) {
            if (getPresenter() != null) {
                // Progress is shown again because onNewsLoaded hid it after the previous load.
                progress.setVisibility(View.VISIBLE);
                getPresenter().onCreateView();
            }
        }
    }
}
