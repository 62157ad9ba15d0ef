/*
 * Connects a free-credits screen to its layout by looking up its required text views and link box
 * and storing them in the screen's fields. It also routes clicks on the link box and on the share
 * button to the screen's handlers, and loads the title string. Click listeners are debounced; the
 * share long-press returns the screen's own result. unbind reverses all of this, clearing the
 * fields and detaching the listeners, and may be called only once.
 */
package com.soldetix.android.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class GetFreeCreditsActivity_ViewBinding implements Unbinder {
  private GetFreeCreditsActivity target;

  private View view7f0a04cd;

  private View view7f0a00a6;

  public GetFreeCreditsActivity_ViewBinding(GetFreeCreditsActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public GetFreeCreditsActivity_ViewBinding(final GetFreeCreditsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or has the wrong type; the string names the field for
    // that error message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleText'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'messageText'", TextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.txt_link, "field 'link'", TextView.class);
    target.giftAmount = Utils.findRequiredViewAsType(source, R.id.txt_bonusAmount, "field 'giftAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_linkBox, "field 'linkBox' and method 'onLinkClick'");
    target.linkBox = view;
    // Kept so unbind can detach the link box's listener.
    view7f0a04cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareButtonClick' and method 'onShareButtonLongClick'");
    // The share button has no field on the screen; only this reference keeps it, so both its
    // listeners can be removed later.
    view7f0a00a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onShareButtonLongClick();
      }
    });

    Context context = source.getContext();
    target.title = context.getResources().getString(R.string.get_free_credits_title);
  }

  @Override
  public void unbind() {
    GetFreeCreditsActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.messageText = null;
    target.link = null;
    target.giftAmount = null;
    target.linkBox = null;

    view7f0a04cd.setOnClickListener(null);
    view7f0a04cd = null;
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6.setOnLongClickListener(null);
    view7f0a00a6 = null;
  }
}
