/*
 * Callback through which NewsPresenter hands the loaded news and their unread count to the screen.
 */
package com.soldetix.android.modules.news.view;

import com.soldetix.android.modules.news.model.NewsItem;

import java.util.List;

public interface NewsIView {
    void onNewsLoaded(List<NewsItem> items, int unreadCount);
}
