/*
 * Binds the history_fragment layout, a RelativeLayout root with four required children: the
 * LinearLayout emptyHistory, the RecyclerView list, a TextView and a Button. inflate builds the
 * layout and forwards it to bind, which finds the children in that order and stops at the first
 * missing one, reporting its resource name in a NullPointerException.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class HistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyHistory;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView recentEmptyText;

  @NonNull
  public final Button recentTopupBtn;

  private HistoryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyHistory, @NonNull RecyclerView list,
      @NonNull TextView recentEmptyText, @NonNull Button recentTopupBtn) {
    this.rootView = rootView;
    this.emptyHistory = emptyHistory;
    this.list = list;
    this.recentEmptyText = recentEmptyText;
    this.recentTopupBtn = recentTopupBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind casts to RelativeLayout,
    // not the parent.
    View root = inflater.inflate(R.layout.history_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyHistory;
      LinearLayout emptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistory == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Ids switch to snake_case here; the field recentEmptyText comes from
      // R.id.recent_empty_text.
      id = R.id.recent_empty_text;
      TextView recentEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (recentEmptyText == null) {
        break missingId;
      }

      id = R.id.recent_topup_btn;
      Button recentTopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (recentTopupBtn == null) {
        break missingId;
      }

      // Reached only if all four lookups succeeded; the cast also requires the root to be a
      // RelativeLayout.
      return new HistoryFragmentBinding((RelativeLayout) rootView, emptyHistory, list,
          recentEmptyText, recentTopupBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
