/*
 * Binds a view tree rooted at a RelativeLayout to four descendants: an ImageView, a ProgressBar,
 * an AppCompat Toolbar and a WebView. inflate creates the view and passes it to bind, which looks
 * up each descendant once and hands them to the private constructor for storage in final fields.
 * The first descendant that cannot be found stops binding with a NullPointerException naming its
 * id.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class WebViewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as the androidx AppCompat Toolbar, so the view with this id must be of that class; the
   * platform android.widget.Toolbar would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private WebViewActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ProgressBar progress, @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView alone performs attachment, and only when
    // requested; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups go ImageView, ProgressBar, Toolbar, WebView. For example, if both the ProgressBar
    // and the WebView are missing, the error names only progress.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException after all four
      // lookups succeed.
      return new WebViewActivityBinding((RelativeLayout) rootView, imageView, progress, toolbar,
          webView);
    }
    // Only a break reaches this point, with id holding the failed lookup, which getResourceName
    // renders as a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
