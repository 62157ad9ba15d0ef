/*
 * Binds NewsActivity's list container and progress view with ButterKnife under the activity's
 * decor view, and nulls those two fields again in unbind.
 */
package com.soldetix.android.modules.news.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'list'", ViewGroup.class);
    // Looked up as a plain View, so any widget type at this id is accepted.
    target.progress = Utils.findRequiredView(source, R.id.news_progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.progress = null;
  }
}
