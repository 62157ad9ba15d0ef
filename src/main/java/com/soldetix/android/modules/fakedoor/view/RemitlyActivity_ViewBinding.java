/*
 * Binds RemitlyActivity's info button with ButterKnife, forwarding its taps to onBtnClick until
 * unbind removes the listener and drops both references.
 */
package com.soldetix.android.modules.fakedoor.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class RemitlyActivity_ViewBinding implements Unbinder {
  private RemitlyActivity target;

  private View infoButtonView;

  public RemitlyActivity_ViewBinding(RemitlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemitlyActivity_ViewBinding(final RemitlyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feature_info_button, "method 'onBtnClick'");
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Only the listener needs removing; no activity fields were set by binding.
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
