/*
 * Connects the view_news_item layout, whose root is a CardView, to typed fields for its title,
 * body, date, image, marker and layout containers. inflate turns the resource into a tree and
 * passes its root to bind. bind looks up each child by ID in a fixed order, and it takes the card
 * by casting the root rather than by a lookup. The first missing child stops the lookups and
 * causes a NullPointerException that names it. Otherwise the private constructor receives every
 * view.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ViewNewsItemBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot; newsItemCard refers to the same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView newsItemBody;

  /**
   * Not searched by ID: bind casts the root to fill it, so newsItemCard == getRoot().
   */
  @NonNull
  public final CardView newsItemCard;

  @NonNull
  public final TextView newsItemDate;

  @NonNull
  public final ImageView newsItemImage;

  @NonNull
  public final ImageView newsItemMarker;

  @NonNull
  public final TextView newsItemTitle;

  @NonNull
  public final LinearLayout newsItemTitleView;

  /**
   * The root CardView arrives twice, once as rootView and once as newsItemCard.
   */
  private ViewNewsItemBinding(@NonNull CardView rootView, @NonNull RelativeLayout item,
      @NonNull TextView newsItemBody, @NonNull CardView newsItemCard,
      @NonNull TextView newsItemDate, @NonNull ImageView newsItemImage,
      @NonNull ImageView newsItemMarker, @NonNull TextView newsItemTitle,
      @NonNull LinearLayout newsItemTitleView) {
    this.rootView = rootView;
    this.item = item;
    this.newsItemBody = newsItemBody;
    this.newsItemCard = newsItemCard;
    this.newsItemDate = newsItemDate;
    this.newsItemImage = newsItemImage;
    this.newsItemMarker = newsItemMarker;
    this.newsItemTitle = newsItemTitle;
    this.newsItemTitleView = newsItemTitleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached; the caller adds it to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; if the inflater attached the root, it would
    // return the parent instead. A non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.view_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block so its ID can be reported.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first view found missing.
    missingId: {
      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.news_item_body;
      TextView newsItemBody = ViewBindings.findChildViewById(rootView, id);
      if (newsItemBody == null) {
        break missingId;
      }

      // This cast sits between two lookups; a root that is not a CardView throws
      // ClassCastException here, after item and body were found but before the date is searched.
      CardView newsItemCard = (CardView) rootView;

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

      id = R.id.news_item_marker;
      ImageView newsItemMarker = ViewBindings.findChildViewById(rootView, id);
      if (newsItemMarker == null) {
        break missingId;
      }

      id = R.id.news_item_title;
      TextView newsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsItemTitle == null) {
        break missingId;
      }

      id = R.id.news_item_title_view;
      // news_item_title_view maps to the camel-case field newsItemTitleView; all the snake_case
      // IDs in this method follow the same rule.
      LinearLayout newsItemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (newsItemTitleView == null) {
        break missingId;
      }

      // The root is cast to CardView again, and both cast results point to one object.
      return new ViewNewsItemBinding((CardView) rootView, item, newsItemBody, newsItemCard,
          newsItemDate, newsItemImage, newsItemMarker, newsItemTitle, newsItemTitleView);
    }
    // For example, a card without news_item_marker produces a message ending
    // com.soldetix.android:id/news_item_marker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
