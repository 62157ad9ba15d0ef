/*
 * Gives typed access to the views of the activity_news_item layout: four text views, a button, an
 * image and a toolbar. The inflate overloads create the tree and hand its root to bind. bind
 * checks seven ids one after another and builds the object only when every one resolves; otherwise
 * it throws a NullPointerException naming the first missing id. getRoot returns the RelativeLayout
 * root for the caller to display.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityNewsItemBinding implements ViewBinding {
  /**
   * Root view of the layout, stored privately and returned by getRoot; bind requires it to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView newsItemBody;

  @NonNull
  public final Button newsItemButton;

  @NonNull
  public final TextView newsItemDate;

  @NonNull
  public final ImageView newsItemImage;

  @NonNull
  public final TextView newsItemTitle;

  /**
   * This field is a TextView with its own id, news_item_toolbar, and is separate from the Toolbar
   * held in the toolbar field below.
   */
  @NonNull
  public final TextView newsItemToolbar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNewsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView newsItemBody,
      @NonNull Button newsItemButton, @NonNull TextView newsItemDate,
      @NonNull ImageView newsItemImage, @NonNull TextView newsItemTitle,
      @NonNull TextView newsItemToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.newsItemBody = newsItemBody;
    this.newsItemButton = newsItemButton;
    this.newsItemDate = newsItemDate;
    this.newsItemImage = newsItemImage;
    this.newsItemTitle = newsItemTitle;
    this.newsItemToolbar = newsItemToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root; when attachToParent
    // is true the root is added with addView, which throws a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the first view
    // that was missing. For example, if only news_item_image is absent, the body, button and date
    // steps pass, and the fourth step breaks with id set to news_item_image.
    missingId: {
      id = R.id.news_item_body;
      // findChildViewById looks only among the descendants of rootView, never at rootView itself.
      TextView newsItemBody = ViewBindings.findChildViewById(rootView, id);
      if (newsItemBody == null) {
        break missingId;
      }

      id = R.id.news_item_button;
      Button newsItemButton = ViewBindings.findChildViewById(rootView, id);
      if (newsItemButton == null) {
        break missingId;
      }

      id = R.id.news_item_date;
      TextView newsItemDate = ViewBindings.findChildViewById(rootView, id);
      if (newsItemDate == null) {
        break missingId;
      }

      id = R.id.news_item_image;
      ImageView newsItemImage = ViewBindings.findChildViewById(rootView, id);
      if (newsItemImage == null) {
        break missingId;
      }

      id = R.id.news_item_title;
      TextView newsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsItemTitle == null) {
        break missingId;
      }

      id = R.id.news_item_toolbar;
      TextView newsItemToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newsItemToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all seven views are found; the cast to RelativeLayout throws
      // ClassCastException if the layout root has another type.
      return new ActivityNewsItemBinding((RelativeLayout) rootView, newsItemBody, newsItemButton,
          newsItemDate, newsItemImage, newsItemTitle, newsItemToolbar, toolbar);
    }
    // getResourceName turns the numeric id into a readable name, such as
    // "com.soldetix.android:id/news_item_body", for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
