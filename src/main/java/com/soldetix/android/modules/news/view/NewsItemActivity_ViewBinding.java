/*
 * Binds NewsItemActivity's title, toolbar, date, body, image and button with ButterKnife, looked
 * up under the activity's decor view. No listeners are attached, so unbind only guards against a
 * second call and nulls the six fields.
 */
package com.soldetix.android.modules.news.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class NewsItemActivity_ViewBinding implements Unbinder {
  private NewsItemActivity target;

  public NewsItemActivity_ViewBinding(NewsItemActivity target) {
    // The content view must already be set, since every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  public NewsItemActivity_ViewBinding(NewsItemActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.news_item_title, "field 'title'", TextView.class);
    // The view at this id must be a TextView; any other type makes the typed lookup throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.news_item_toolbar, "field 'toolbar'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.news_item_date, "field 'date'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.news_item_body, "field 'body'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.news_item_image, "field 'image'", ImageView.class);
    // The button only gets a field here; no click handler is wired.
    target.button = Utils.findRequiredViewAsType(source, R.id.news_item_button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    NewsItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.date = null;
    target.body = null;
    target.image = null;
    target.button = null;
  }
}
