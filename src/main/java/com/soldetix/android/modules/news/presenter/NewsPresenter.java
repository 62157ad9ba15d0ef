/*
 * Loads the news list for NewsIView and marks each item viewed when its id is in a set persisted
 * in Settings under news.VIEWED_IDS. It then reports the items together with a count of the unread
 * ones. The view calls onCreateView to start a load and setViewed when an item is opened.
 * isLoading drops overlapping loads until success or failure clears it.
 */
package com.soldetix.android.modules.news.presenter;

import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.modules.news.model.NewsItem;
import com.soldetix.android.modules.news.view.NewsIView;
import com.soldetix.android.modules.shared.Presenter;

import java.util.List;
import java.util.Set;

@Deprecated
public class NewsPresenter extends Presenter<NewsIView> {

    private YollaAPi api;
    private Set<String> viewedIds;

    private boolean isLoading = false;

    public NewsPresenter(NewsIView view, YollaAPi api) {
        super(view);
        this.api = api;
        // Read once here. setViewed adds to this same set and writes it back, so opened items are
        // marked viewed on the next load without rereading Settings.
        viewedIds = Settings.getInstance().getSet("news.VIEWED_IDS");
    }

    public void setViewed(String id) {
        viewedIds.add(id);
        Settings.getInstance().putSet("news.VIEWED_IDS", viewedIds);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        loadNews();
    }

    private void loadNews() {
        // A call made while a request is pending is ignored, not queued.
        if (isLoading)
            return;
        isLoading = true;
        new Interactor<List<NewsItem>>() {

            @Override
            public List<NewsItem> onTask() throws Exception {
                List<NewsItem> news = api.getNews();
                // Null entries are skipped when marking and when counting, yet they stay in the
                // list handed to the view.
                for (NewsItem newsItem : news) {
                    if (newsItem != null)
                        newsItem.setViewed(viewedIds.contains(newsItem.getId()));
                }
                return news;
            }

            @Override
            public void onSuccess(List<NewsItem> list) {
                isLoading = false;
                if (view != null) {
                    // The count uses isViewed, so items older than 45 days or without a date are
                    // not counted even when their ids were never stored.
                    int unreadCount = 0;
                    for (NewsItem newsItem : list) {
                        if (newsItem != null && !newsItem.isViewed()) {
                            unreadCount += 1;
                        }
                    }
                    view.onNewsLoaded(list, unreadCount);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Cleared before delegating so that a later onCreateView can retry the load.
                isLoading = false;
                super.onFailure(e);
            }
        }.execute();
    }
}
