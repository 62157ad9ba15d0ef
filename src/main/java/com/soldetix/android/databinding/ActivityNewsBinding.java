/*
 * Binds the activity_news layout: a RelativeLayout root holding a LinearLayout, a ProgressBar and
 * a Toolbar. inflate hands the inflated root to bind. bind resolves the three children by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Guaranteed non-null after bind returns, as are the other two children.
   */
  @NonNull
  public final LinearLayout newsList;

  @NonNull
  public final ProgressBar newsProgress;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNewsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout newsList,
      @NonNull ProgressBar newsProgress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.newsList = newsList;
    this.newsProgress = newsProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload arrives here with a null parent and false, so the root is
   * returned detached and without layout params taken from a parent.
   */
  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Checks news_list, then news_progress, then toolbar, so a layout lacking both news_list and
    // toolbar reports news_list.
    missingId: {
      id = R.id.news_list;
      LinearLayout newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.news_progress;
      ProgressBar newsProgress = ViewBindings.findChildViewById(rootView, id);
      if (newsProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child has been found.
      return new ActivityNewsBinding((RelativeLayout) rootView, newsList, newsProgress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
