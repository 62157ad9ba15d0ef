/*
 * Binds ItsFakedoorActivity's views with ButterKnife. The constructor finds the text view and the
 * two vote buttons under a root view, stores the text view in the activity and wires the buttons
 * to vote(false) and vote(true). unbind reverses this. The button views are kept in fields so
 * unbind can detach their listeners after the activity reference is dropped.
 */
package com.soldetix.android.modules.fakedoor.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class ItsFakedoorActivity_ViewBinding implements Unbinder {
  private ItsFakedoorActivity target;

  private View dislikeButtonView;

  private View likeButtonView;

  public ItsFakedoorActivity_ViewBinding(ItsFakedoorActivity target) {
    // Uses the window's decor view as root, so the activity's content must be set before binding
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ItsFakedoorActivity_ViewBinding(final ItsFakedoorActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent or not a TextView; the quoted text names
    // the member in that message.
    target.text = Utils.findRequiredViewAsType(source, R.id.fakedoor_text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fakedoor_dislike_btn, "method 'vote'");
    dislikeButtonView = view;
    // DebouncingOnClickListener ignores a rapid repeat tap, so vote does not fire twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vote(false);
      }
    });
    view = Utils.findRequiredView(source, R.id.fakedoor_like_btn, "method 'vote'");
    likeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vote(true);
      }
    });
  }

  @Override
  public void unbind() {
    ItsFakedoorActivity target = this.target;
    // A second unbind fails here rather than clearing an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // Listeners are removed so the buttons stop holding the anonymous classes that capture the
    // activity.
    dislikeButtonView.setOnClickListener(null);
    dislikeButtonView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
  }
}
