/*
 * Binds a NewsItemView's child views with ButterKnife, searching within the view itself rather
 * than an activity window. Text and image views are type-checked, while marker and card are taken
 * as plain Views. unbind nulls all six fields and throws if called twice.
 */
package com.soldetix.android.modules.news.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class NewsItemView_ViewBinding implements Unbinder {
  private NewsItemView target;

  public NewsItemView_ViewBinding(NewsItemView target) {
    // The view is both target and source, so lookups search its own hierarchy; it must be inflated
    // before binding.
    this(target, target);
  }

  public NewsItemView_ViewBinding(NewsItemView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.news_item_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.news_item_date, "field 'date'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.news_item_body, "field 'body'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.news_item_image, "field 'image'", ImageView.class);
    // Plain View lookups: only presence is checked, not widget type.
    target.marker = Utils.findRequiredView(source, R.id.news_item_marker, "field 'marker'");
    target.card = Utils.findRequiredView(source, R.id.news_item_card, "field 'card'");
  }

  @Override
  public void unbind() {
    NewsItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.body = null;
    target.image = null;
    target.marker = null;
    target.card = null;
  }
}
